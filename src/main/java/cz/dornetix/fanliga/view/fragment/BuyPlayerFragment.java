/*
 * Lists the export players that can replace one roster player, and lets the user filter, search
 * and sort them before buying. onCreate builds the candidate list once: players of the replaced
 * player's post, minus unpriced ones and ones already held, while also collecting teams held three
 * or more times as blocked. The team dialog, the price range bar and the search box each derive a
 * list from mPlayers, and team and price results are kept in mDisplayedPlayers. Every shown list
 * passes through setListData. Price filtering runs on a background thread that waits for the pins
 * to settle and posts its result back through mHandler.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.appyvet.rangebar.RangeBar;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.utils.TextUtils;
import cz.dornetix.fanliga.view.adapter.BuyPlayerAdapter;
import cz.dornetix.fanliga.view.fragment.dialog.TeamFilterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuyPlayerFragment extends ProjectBaseFragment
        implements TeamFilterDialog.TeamFilterListener, RangeBar.OnRangeBarChangeListener, View.OnClickListener {

    public static final String TAG = BuyPlayerFragment.class.getSimpleName();
    /**
     * Holds the roster player being replaced; its post chooses which export players are offered.
     */
    private static final String KEY_PLAYER = "player";

    private static final String KEY_ROSTER = "roster";

    /**************************************
     ***************** VIEWS ***************
     **************************************/

    @InjectView(R.id.list)
    ListView mList;

    @InjectView(R.id.prize_rangebar)
    RangeBar mRangeBar;

    @InjectView(R.id.header_name)
    LinearLayout sortByName;
    @InjectView(R.id.header_form)
    LinearLayout sortByForm;
    @InjectView(R.id.header_price)
    LinearLayout sortByPrice;

    @InjectView(R.id.header_form_arrow_imageview)
    ImageView formArrowIV;
    @InjectView(R.id.header_name_arrow_imageview)
    ImageView nameArrowIV;
    @InjectView(R.id.header_price_arrow_imageview)
    ImageView priceArrowIV;

    @InjectView(R.id.player_search_edittext)
    EditText searchPlayer;

    @InjectView(R.id.max_price_filter_tv)
    TextView maxTextGlobal;
    @InjectView(R.id.max_price_set_tv)
    TextView maxPriceSet;
    @InjectView(R.id.min_price_set_tv)
    TextView minPriceSet;


    /***********************************
     ***************** VARIABLES ********
     ***********************************/

    BuyPlayerAdapter mAdapter;
    /**
     * Every buyable candidate left after onCreate's filter; the team, price and name filters all
     * start from this list.
     */
    private ArrayList<Player> mPlayers;
    private ArrayList<Team> mAllTeamsList;

    /**
     * Result of the last team or price filter, shown again when the search text is emptied.
     */
    private ArrayList<Player> mDisplayedPlayers;
    /**
     * Roster players keyed by export player id, used to drop candidates the roster already holds.
     */
    private HashMap<Long, RosterPlayer> mRosterPlayers;

    /**
     * Latest pin values, written by the range listener; the filtering thread compares them with
     * mLeftPinValue and mRightPinValue, the values it saw on its previous check.
     */
    private int newPinValueR;
    private int newPinValueL;

    private int mRightPinValue;
    private int mLeftPinValue;
    /**
     * True while a filtering thread is running; read and written only while holding the fragment's
     * lock.
     */
    private boolean isPinChanging = false;
    /**
     * Created in onCreate on the main thread, so posts through it run there.
     */
    private Handler mHandler;

    private Roster mRoster;
    private HashSet<Long> mBlockedTeamsId;

    /**
     * The arguments Bundle is required, because onCreate and setListData read the player back
     * through getPlayerArg.
     */
    public static BuyPlayerFragment newInstance(RosterPlayer oldPlayer) {
        BuyPlayerFragment fragment = new BuyPlayerFragment();
        Bundle b = new Bundle();
        b.putSerializable(KEY_PLAYER, oldPlayer);
        fragment.setArguments(b);
        return fragment;
    }

    public BuyPlayerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mRosterPlayers = new HashMap<>();
        mRoster = RosterService.getRoster();
        List<RosterPlayer> rosterPlayers = mRoster.getAllPlayers();
        for (int i = 0; i < rosterPlayers.size(); i++) {
            if (rosterPlayers.get(i).getPlayer() != null) {
                // Roster slots with no player are left out of the map; they still count toward
                // team totals in createBlockedTeamsList.
                mRosterPlayers.put(rosterPlayers.get(i).getPlayer().getId(), rosterPlayers.get(i));
            }
        }
        createBlockedTeamsList(mRoster);
        // The map and the blocked set must both be built before this point: the loop below reads
        // the map, and setListData later reads the blocked set.
        ArrayList<Player> players = ExportService.getPlayers(getPlayerArg().getPost());
        // filter out players without a price and players already in the roster
        for (int i = 0; i < players.size(); ) {
            // The index advances only when nothing is removed, because removal shifts the next
            // player into slot i. For example, with [A at price 0, B at price 0, C], A is removed,
            // B moves to index 0 and is checked before C.
            if (players.get(i).getPrice() == 0 || mRosterPlayers.get(players.get(i).getId()) != null) {
                players.remove(i);
            } else {
                i++;
            }
        }
        mPlayers = players;
        mAllTeamsList = ExportService.getTeamList();
        // A separate copy, because onRangeChangeListener clears mDisplayedPlayers and must not
        // empty mPlayers.
        mDisplayedPlayers = new ArrayList<>(mPlayers);
    }

    private RosterPlayer getPlayerArg() {
        return (RosterPlayer) getArguments().getSerializable(KEY_PLAYER);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Header taps are routed through this fragment's onClick by view id.
        sortByForm.setOnClickListener(this);
        sortByName.setOnClickListener(this);
        sortByPrice.setOnClickListener(this);

        searchPlayer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the list as it was before the search again.
                if (s.length() > 0) {
                    setListData(getFilteredPlayersStatisticsByName(s.toString()));
                } else {
                    setListData(mDisplayedPlayers);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setListData(mDisplayedPlayers);
        setupPrizeRangeBar(mDisplayedPlayers);
    }



    /**
     * Sets the blocked flag on the Player objects themselves, which are shared with mPlayers and
     * the exports, from the current roster (a team held three times). A new adapter then replaces
     * the old one, and the list is re-sorted by name.
     */
    private void setListData(ArrayList<Player> players) {
        for (int i = 0; i < players.size(); i++) {

            Player p = players.get(i);
            // For example, if the roster holds three players of team 7, every candidate from team
            // 7 is flagged blocked, on whichever list is being shown.
            p.setBlocked(mBlockedTeamsId.contains(p.getTeam().getId()));
        }

        // The adapter also gets the player being replaced.
        mAdapter = new BuyPlayerAdapter(getActivity(), players, getPlayerArg());
        // After a purchase, the parent fragment is cast to RosterFragment and its back handling
        // leaves this screen.
        mAdapter.setListener(new BuyPlayerAdapter.PlayerBoughtListener() {
            @Override
            public void onPlayerBought(Player p) {
                ((RosterFragment) getParentFragment()).onBackPressed();
            }
        });
        mList.setAdapter(mAdapter);
        orderByName();
    }

    private void setupPrizeRangeBar(ArrayList<Player> players) {

        mRangeBar.setPinColor(getResources().getColor(R.color.app_primary));

        mRangeBar.setTickStart(0);
        // maxPrice stays 0 when the list is empty; otherwise it becomes the highest price, e.g.
        // 1500000 for prices 800000 and 1500000.
        long maxPrice = 0;
        for (Player player : players) {
            if (player.getPrice() > maxPrice) {
                maxPrice = player.getPrice();

            }
        }
        mRangeBar.setTickEnd(maxPrice);
        minPriceSet.setText(String.format(getString(R.string.cz_crown_postfix_string), 0));
        maxPriceSet.setText(String.format(getString(R.string.cz_crown_postfix_string), TextUtils.formatNumber(maxPrice, 0, true)));
        // This label shows the free budget from RosterService, not a range bar value.
        maxTextGlobal.setText(String.format(getString(R.string.cz_crown_postfix_string), TextUtils.formatNumber(RosterService.getFreeBudget(), 0, true)));
        mRangeBar.setTickInterval(100000);

        // Attached after the ticks are configured, so later pin moves reach onRangeChangeListener.
        mRangeBar.setOnRangeBarChangeListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_player;
    }

    @Override
    public void onTeamsSelected(List<Team> teamList) {
        // Rebuilds from mPlayers in its order, replacing any earlier price filter result with
        // players whose team id matches a chosen team.
        mDisplayedPlayers = new ArrayList<>();
        for (Player player : mPlayers) {
            for (Team team : teamList) {
                if (player.getTeam().getId() == team.getId()) {
                    mDisplayedPlayers.add(player);
                }
            }
        }
        setListData(mDisplayedPlayers);
        orderByName();
    }



    /**
     * Synchronized with the filtering thread, so a pin move either reaches the running thread or
     * finds the flag reset and starts a new one.
     */
    @Override
    public synchronized void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                      int rightPinIndex, String leftPinValue, String rightPinValue) {
        // Cleared at once, so until the thread finishes, an emptied search box shows an empty
        // list.
        mDisplayedPlayers.clear();

        Log.d(TAG, "onRangeChangeListener leftPinValue: " + leftPinValue + ", rightPinValue: " + rightPinValue);

        // Pin values arrive as strings and are parsed as integers for the price comparison.
        newPinValueL = Integer.parseInt(leftPinValue);
        newPinValueR = Integer.parseInt(rightPinValue);

        minPriceSet.setText(String.format(getString(R.string.cz_crown_postfix_string), TextUtils.formatNumber(Double.parseDouble(leftPinValue), 0, true)));
        maxPriceSet.setText(String.format(getString(R.string.cz_crown_postfix_string), TextUtils.formatNumber(Double.parseDouble(rightPinValue), 0, true)));

        // wait until the pins stop moving before filtering the list
        if (!isPinChanging) {
            isPinChanging = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (BuyPlayerFragment.this) {
                        // Checks every 500 ms until two checks in a row see the same pin values.
                        // For example, a drag lasting 2 s is filtered once, about 0.5–1 s after it
                        // stops. Pin moves get in during the wait; the last check, the filtering
                        // and the flag reset hold the lock.
                        while (newPinValueL != mLeftPinValue || newPinValueR != mRightPinValue) {
                            mLeftPinValue = newPinValueL;
                            mRightPinValue = newPinValueR;
                            try {
                                BuyPlayerFragment.this.wait(500);
                            } catch (InterruptedException e) {
                                // Nothing interrupts this thread; waking early only checks sooner.
                            }
                        }
                        // If the fragment is no longer visible, no list is built, but the flag
                        // below is still reset so a later pin move starts a new thread.
                        if (isVisible()) {
                            final ArrayList<Player> displayed = new ArrayList<>();
                            for (Player player : mPlayers) {
                                // Both bounds are inclusive: with pins at 200000 and 1000000, a
                                // player priced exactly 1000000 is kept.
                                if (player.getPrice() >= mLeftPinValue && player.getPrice() <= mRightPinValue) {
                                    displayed.add(player);
                                }
                            }
                            // A copy, as the next pin move clears mDisplayedPlayers.
                            mDisplayedPlayers = new ArrayList<>(displayed);
                            // setListData touches views, so it runs on the main thread through
                            // mHandler.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setListData(displayed);
                                }
                            });
                        }
                        isPinChanging = false;
                    }
                }
            }).start();

        }

    }

    @Override
    public void onClick(View view) {
        // Only the three sort headers are registered with this listener; other ids fall through
        // and do nothing.
        switch (view.getId()) {
            case R.id.header_name:
                orderByName();
                break;
            case R.id.header_form:
                orderByForm();
                break;
            case R.id.header_price:
                orderByPrice();
                break;
        }
    }

    @OnClick(R.id.search_by_team_button)
    public void searchByTeamClick() {
        // setTargetFragment points the dialog at this fragment, which implements
        // TeamFilterListener and receives onTeamsSelected.
        TeamFilterDialog d = TeamFilterDialog.newInstance(mAllTeamsList,false);
        d.setTargetFragment(this, 0);
        d.show(getChildFragmentManager(), "TeamFilter");
    }

    public void orderByName() {
        // The icon comes from the adapter's current direction, read before sortByName is called;
        // here ascending maps to expand_less.
        int res = mAdapter.isNameASC() ? R.drawable.ic_action_navigation_expand_less : R.drawable.ic_action_navigation_expand_more;

        nameArrowIV.setImageResource(res);
        priceArrowIV.setVisibility(View.INVISIBLE);
        formArrowIV.setVisibility(View.INVISIBLE);
        nameArrowIV.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
            mAdapter.sortByName();
        }
    }

    public void orderByForm() {
        // Unlike orderByName, ascending form maps to expand_more.
        int res = mAdapter.isFormASC() ? R.drawable.ic_action_navigation_expand_more : R.drawable.ic_action_navigation_expand_less;

        formArrowIV.setImageResource(res);
        priceArrowIV.setVisibility(View.INVISIBLE);
        formArrowIV.setVisibility(View.VISIBLE);
        nameArrowIV.setVisibility(View.INVISIBLE);
        if (mAdapter != null) {
            mAdapter.sortByForm();
        }
    }

    public void orderByPrice() {
        // As with form, ascending price maps to expand_more.
        int res = mAdapter.isPriceASC() ? R.drawable.ic_action_navigation_expand_more : R.drawable.ic_action_navigation_expand_less;

        priceArrowIV.setImageResource(res);
        priceArrowIV.setVisibility(View.VISIBLE);
        formArrowIV.setVisibility(View.INVISIBLE);
        nameArrowIV.setVisibility(View.INVISIBLE);
        if (mAdapter != null) {
            mAdapter.sortByPrice();
        }
    }

    /**
     * Searches all of mPlayers, so team and price filters do not limit name search. The match is
     * case-insensitive: both names and the query are lowercased, passed through
     * TextUtils.normalize, then tested for a substring in either the first or the last name.
     */
    public ArrayList<Player> getFilteredPlayersStatisticsByName(String sequence) {
        ArrayList<Player> filtered = new ArrayList<>();

        for (Player player : mPlayers) {
            String normalizedFirst = TextUtils.normalize(player.getFirstName().toLowerCase());
            String normalizedLast = TextUtils.normalize(player.getLastName().toLowerCase());
            String sequenceNorm = TextUtils.normalize(sequence.toLowerCase());
            if (normalizedFirst.contains(sequenceNorm) || normalizedLast.contains(sequenceNorm)) {
                filtered.add(player);
            }
        }
        return filtered;
    }

    // teams with three or more players in the roster are blocked
    private void createBlockedTeamsList(Roster mRoster) {
        List<RosterPlayer> players = mRoster.getAllPlayers();
        Map<Long, Integer> teamCount = new HashMap<>();
        // Logging only; this loop changes nothing.
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getPlayer() == null) {
                Log.d(TAG, "createBlockedTeamsList: player is null");
            } else
                Log.d(TAG, "createBlockedTeamsList: " + players.get(i).getPlayer().getFirstName() + " " + players.get(i).getPlayer().getLastName());
        }
        mBlockedTeamsId = new HashSet<>();
        // Counts every roster slot per team, including slots with no player, since only getTeam is
        // read.
        for (RosterPlayer player : players) {
            Long teamId = player.getTeam().getId();
            if (teamCount.containsKey(teamId)) {
                int count = teamCount.get(teamId);
                teamCount.put(teamId, count + 1);
            } else {
                teamCount.put(teamId, 1);
            }
        }

        Iterator it = teamCount.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            Log.d(BuyPlayerFragment.class.getSimpleName(), pair.getKey() + " = " + pair.getValue());
            // A team is blocked at three or more: a count of 3 adds its id, a count of 2 does not.
            if ((int) pair.getValue() >= 3) {
                mBlockedTeamsId.add((Long) pair.getKey());
            }
            // Removing entries while iterating empties teamCount, which is local to this method.
            it.remove();
        }
    }
}
