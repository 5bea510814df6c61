/*
 * Shows the current roster's invalid players in two lists and, on confirmation, sells the players
 * the user marked. The data is read from RosterService in onCreateView, before the view exists.
 * onViewCreated then splits it: disabled and post-changed players go into one merged list, while
 * each over-limit team gets a header row plus its own adapter in a second merged list. The accept
 * button collects the marked players from these adapters and hands one SellPlayerAction per player
 * to the parent RosterFragment, which this fragment must be nested in. It then asks that parent to
 * go back.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.InvalidPlayers;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.action.SellPlayerAction;
import cz.dornetix.fanliga.view.adapter.InvalidManyPlayersListAdapter;
import cz.dornetix.fanliga.view.adapter.InvalidPlayersDisabledListAdapter;
import cz.dornetix.fanliga.view.adapter.InvalidPostChangedListAdapter;
import cz.dornetix.fanliga.view.customview.NestedListView;
import cz.dornetix.fanliga.view.fragment.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment se seznamem neplatných hráčů soupisky.
 */
public class InvalidPlayersFragment extends ProjectBaseFragment {

    /**
     * Accept button, bound to the chat_button id of this layout; its click handler is the only
     * place players are sold.
     */
    private Button mAcceptChanges;

    /**
     * Komentář TextView který definuje název týmu.
     */
    private TextView mTeamName;
    /**
     * Komentář TextView, který uvádí text.
     */
    private TextView mAutoDetail;

    /**
     * Komentář TextView, který uvádí titulek.
     */
    private TextView mAutoTitle;

    /**
     * Komentář TextView, který uvádí text.
     */
    private TextView mDetailMany;

    /**
     * Komentář TextView, který uvádí titulek.
     */
    private TextView mTitleMany;

    /**
     * First list: the disabled adapter followed by the post-changed adapter, merged into one
     * scrollable sequence.
     */
    private NestedListView mListViewAuto;
    private MergeAdapter mMergeAdapter;

    private Roster mRoster;
    private InvalidPlayers mInvalidPlayers;

    private InvalidPostChangedListAdapter mChangedAdapter;
    private InvalidPlayersDisabledListAdapter mDisabledAdapter;
    /**
     * Second list: for each over-limit team, a header view and then that team's adapter, in that
     * order.
     */
    private NestedListView mManyPlayerList;
    private MergeAdapter mManyPlayersMerge;

    public static final String TAG = InvalidPlayersFragment.class.getSimpleName();

    /**
     * One adapter per over-limit team, kept so the accept handler can check and read every team,
     * not only the last one held in mManyPlayersAdapter.
     */
    private ArrayList<InvalidManyPlayersListAdapter> mAdaptersList;
    /**
     * Adaptér hráčů jednoho týmu, u kterého je překročen limit hráčů.
     */
    private InvalidManyPlayersListAdapter mManyPlayersAdapter;

    private View.OnKeyListener mBackListener;
    /**
     * Players gathered on accept; cleared at the start of each click so repeated taps do not add
     * the same picks twice.
     */
    private ArrayList<RosterPlayer> mToBeSold;

    public static InvalidPlayersFragment newInstance() {
        return new InvalidPlayersFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invalid_players;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAcceptChanges = (Button) view.findViewById(R.id.chat_button);
        mAutoDetail = (TextView) view.findViewById(R.id.detail_automatic_invalid);
        mAutoTitle = (TextView) view.findViewById(R.id.automatic_invalid_title);
        mDetailMany = (TextView) view.findViewById(R.id.solve_detail);
        mTitleMany = (TextView) view.findViewById(R.id.many_players_title);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mToBeSold = new ArrayList<>();

        mAcceptChanges.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Team adapters are checked first; one whose counter is not 3 shows the dialog and
                // returns before anything is sold or the parent is touched.
                mToBeSold.clear();
                for (int i = 0; i < mAdaptersList.size(); i++) {
                    if (mAdaptersList.get(i).getmCounter() != 3) {
                        MessageDialog d = MessageDialog.getInstance(getString(R.string.invalid_dialog_title), getString(R.string.invalid_dialog_text));
                        d.show(getChildFragmentManager(), null);
                        return;
                    }
                    mToBeSold.addAll(mAdaptersList.get(i).getmToBeSold());
                    mAdaptersList.get(i).setmSelling(true);

                }
                // Disabled and post-changed picks are added after the team picks, so the sale
                // order is team players, then disabled, then changed.
                mToBeSold.addAll(mDisabledAdapter.getmToBeSold());
                mToBeSold.addAll(mChangedAdapter.getmToBeSold());
                // Selling runs before the back navigation, while getParentFragment still returns
                // the RosterFragment.
                sellPlayers(mToBeSold);
                ((RosterFragment) getParentFragment()).onBackPressed();
            }
        });

        mListViewAuto = (NestedListView) view.findViewById(R.id.list_view_auto);
        mManyPlayerList = (NestedListView) view.findViewById(R.id.list_too_many_players);

        mMergeAdapter = new MergeAdapter();
        mManyPlayersMerge = new MergeAdapter();
        mChangedAdapter = new InvalidPostChangedListAdapter(getActivity());
        mDisabledAdapter = new InvalidPlayersDisabledListAdapter(getActivity());
        mAdaptersList = new ArrayList<>();

        // pokud jsou prázdná pole, schová komponenty
        if (mInvalidPlayers.getmPostChanged().size() == 0 && mInvalidPlayers.getmDisabled().size() == 0) {
            // INVISIBLE rather than GONE, so the hidden title, text and list still take up their
            // layout space.
            mAutoTitle.setVisibility(View.INVISIBLE);
            mAutoDetail.setVisibility(View.INVISIBLE);
            mListViewAuto.setVisibility(View.INVISIBLE);
        }

        if (mInvalidPlayers.getmTeamLimit().size() == 0) {
            mManyPlayerList.setVisibility(View.INVISIBLE);
            mDetailMany.setVisibility(View.INVISIBLE);
            mTitleMany.setVisibility(View.INVISIBLE);
        }
        mDisabledAdapter.setData(mInvalidPlayers.getmDisabled());
        mChangedAdapter.setData(mInvalidPlayers.getmPostChanged());

        // Example: a team limit holding two groups yields header A, adapter A, header B, adapter B
        // in the merge, and two entries in mAdaptersList.
        for (int i = 0; i < mInvalidPlayers.getmTeamLimit().size(); i++) {
            mManyPlayersAdapter = new InvalidManyPlayersListAdapter(getActivity());
            mManyPlayersAdapter.setData(mInvalidPlayers.getmTeamLimit().get(i));

            // Inflated with a null parent, so layout params from the item's root element are not
            // applied; the header is a plain view added to the merge.
            View teamName = inflater.inflate(R.layout.list_item_invalids_team, null);
            mTeamName = (TextView) teamName.findViewById(R.id.invalid_team_name);
            // The team name comes from the first player of the group, so every group must hold at
            // least one player or get(0) throws IndexOutOfBoundsException.
            mTeamName.setText(mInvalidPlayers.getmTeamLimit().get(i).get(0).getTeam().getName());

            mManyPlayersMerge.addView(teamName);
            mManyPlayersMerge.addAdapter(mManyPlayersAdapter);
            mAdaptersList.add(mManyPlayersAdapter);

        }

        /**
         * Přidání jednotlivých adapterů do listView
         */
        mMergeAdapter.addAdapter(mDisabledAdapter);
        mMergeAdapter.addAdapter(mChangedAdapter);

        // The merges are attached only after every child adapter and header has been added to
        // them.
        mListViewAuto.setAdapter(mMergeAdapter);
        mManyPlayerList.setAdapter(mManyPlayersMerge);



      /*
       * Posluchač tlačítka zpět, událost nezpracovává.
       */
        mBackListener = new View.OnKeyListener() {
            // Returns false, so no key event is consumed.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        };
    }

    /**
     * Clears the parent's invalid flag and sets its selling flag before any action is handed over.
     * It then dispatches one SellPlayerAction per player, in list order. An empty list only
     * changes the two flags.
     */
    private void sellPlayers(ArrayList<RosterPlayer> list) {
        ((RosterFragment) getParentFragment()).setMInvalids(false);
        ((RosterFragment) getParentFragment()).setmSelling(true);
        for (RosterPlayer player : list
                ) {
            ((RosterFragment) getParentFragment()).handleAction(new SellPlayerAction(player, getResources()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded here because onViewCreated runs after onCreateView returns and reads
        // mInvalidPlayers at once; loading it later would leave it null there.
        mRoster = RosterService.getRoster();
        mInvalidPlayers = mRoster.getmInvalidPlayers();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
