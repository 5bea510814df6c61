/*
 * Shows player statistics for one game phase as a list ordered by points, with name, team and
 * position filters. onViewCreated registers the fragment with StatsSummaryService and
 * RequestHandler and fills the phase spinner. Picking a phase requests that phase's stats, and
 * onStatsSummaryLoaded stores them in mSummaryStats and rebuilds the list. Each filter refills
 * mPlayersList from the full stats and sorts it by points before handing it to the adapter, so
 * filters replace each other rather than stacking.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnClick;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.export.entity.PlayerPostDialog;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.stats.StatsSummaryService;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;
import cz.dornetix.fanliga.model.stats.entity.SummaryStats;
import cz.dornetix.fanliga.model.stats.listener.SummaryStatsListener;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.adapter.StatsSummaryPlayerStatsAdapter;
import cz.dornetix.fanliga.view.customview.CustomScrollView;
import cz.dornetix.fanliga.view.fragment.dialog.PositionFilterDialog;
import cz.dornetix.fanliga.view.fragment.dialog.TeamFilterDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatsSummaryFragment extends LoadingStateBaseFragment implements LoadingListener,
        SummaryStatsListener,
        TeamFilterDialog.TeamFilterListener,
        PositionFilterDialog.PositionFilterListener {


    /**
     * Passed to the adapter's setFilteredAdapter to mark whether the list it receives is a
     * name-filtered subset.
     */
    private static final boolean IS_FILTERED = true;
    private static final boolean NOT_FILTERED = false;

    public static final String TAG = StatsSummaryFragment.class.getSimpleName();
    ArrayList<String> listGamePhases;
    /**
     * Static so the static scrollHeader can reach it. onViewCreated sets it from the activity's
     * views, so scrollHeader must not run before that, and each new instance overwrites it.
     */
    public static CustomScrollView headerScroll;
    ArrayList<GamePhase> currentGamePhases;
    private MainActivity mActivity;
    private TeamFilterDialog mTeamFilterDialog;
    @InjectView(R.id.spinnerStatsDetailsPhases)
    Spinner vSpinnerPhases;
    @InjectView(R.id.edtStatsSummaryFilter)
    EditText edtFilterByName;
    @InjectView(R.id.listStatisticsSummaryPlayers)
    ListView listPlayers;
    /**
     * The list the adapter currently shows. Most handlers clear and refill it in place, but the
     * name filter replaces it with the list the filter returns.
     */
    private ArrayList<RosterStat> mPlayersList;
    private GamePhase mCurrentPhase;
    private SummaryStats mSummaryStats;
    RosterStat mRosterStat;
    private StatsSummaryPlayerStatsAdapter statsSummaryPlayerStatsAdapter;
    CustomScrollView itemScroll;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_summary;
    }

    public static StatsSummaryFragment newInstance() {
        return new StatsSummaryFragment();
    }

    @Override
    protected void forceReloadData() {
        // Reloads the phase last picked in the spinner. The result arrives through
        // onStatsSummaryLoaded like any other load.
        StatsSummaryService.loadSummaryStats(mCurrentPhase);
    }

    //For Horizontal scroll synch.
    public static void scrollHeader(int x, int y) {
        headerScroll.scrollTo(x, y);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found through the activity's view hierarchy rather than this fragment's own view.
        headerScroll = ((CustomScrollView) getActivity().findViewById(R.id.headerScrollHoriz));
        mActivity = (MainActivity) getActivity();
        mPlayersList = new ArrayList<>();

        // Registered before loadSpinner, so a load started by the spinner can already report back
        // to this fragment.
        StatsSummaryService.addStatsSummaryListener(this);
        RequestHandler.addListener("Stats_summary_request", this);

        loadSpinner();

        //Horizontal scroll Listener
        headerScroll.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Passes on the offsets the header has when the touch arrives, before this touch
                // moves it.
                int x = v.getScrollX();  // getting the view's scrollX position
                int y = v.getScrollY();
                // There is no list to scroll until the first stats have loaded.
                if (statsSummaryPlayerStatsAdapter != null) {
                    statsSummaryPlayerStatsAdapter.notifyScroll(x, y);
                }
                // Returning false leaves the event unconsumed, so the scroll view still does its
                // own scrolling.
                return false;
            }
        });
    }

    /**
     * Puts the highest points first: for lhs 10 and rhs 25 it returns 25 - 10 = 15, so the
     * 10-point player goes after the 25-point one. Equal points return 0, and because
     * Collections.sort is stable those players keep their order.
     */
    public static Comparator<RosterStat> pointsSort = new Comparator<RosterStat>() {
        @Override
        public int compare(RosterStat lhs, RosterStat rhs) {
        int points1 = lhs.getPoints();
        int points2 = rhs.getPoints();
        return points2 - points1;
        }
    };

    private void loadSpinner() {
        listGamePhases = new ArrayList<>();
        currentGamePhases = new ArrayList<>();

        // Only started phases are offered, and both lists grow together, so the same index means
        // the same phase in each. For example, A (started), B (not started) and C (started) give
        // the entries A and C, and spinner position 1 maps to C.
        ArrayList<GamePhase> list = ExportService.getGamePhases();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isStarted()) {
                listGamePhases.add(list.get(i).getName());
                currentGamePhases.add(list.get(i));
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, listGamePhases);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vSpinnerPhases.setAdapter(dataAdapter);

        vSpinnerPhases.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrentPhase = currentGamePhases.get(position);
                StatsSummaryService.loadSummaryStats(mCurrentPhase);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Rebuilds the whole list from freshly loaded stats and installs a new adapter. Earlier team
     * or position filtering is therefore not carried over to the new phase. The name filter is
     * set up with the first stats only, since it reads the current ones.
     */
    private void showPlayers() {
        // Checked before the adapter is replaced below, because after that it is never null again.
        boolean firstStats = statsSummaryPlayerStatsAdapter == null;
        mPlayersList.clear();
        for (int i = 0; i < mSummaryStats.getPlayerStatistics().size(); i++) {
            mRosterStat = mSummaryStats.getPlayerStatistics().get(i);
            mPlayersList.add(mRosterStat);
        }

        statsSummaryPlayerStatsAdapter = new StatsSummaryPlayerStatsAdapter(getActivity());


        // Sorts the copy, so the list order held by the stats object stays untouched.
        Collections.sort(mPlayersList, pointsSort);

        // The new adapter shows every player unfiltered, whatever text the name box holds at this
        // point.
        statsSummaryPlayerStatsAdapter.setFilteredAdapter(NOT_FILTERED);
        statsSummaryPlayerStatsAdapter.setData(mPlayersList);
        listPlayers.setAdapter(statsSummaryPlayerStatsAdapter);

        if (firstStats) {
            initPlayerSearchingByName();
        }
    }

    private void initPlayerSearchingByName() {
        edtFilterByName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Non-empty text starts from all players of the current stats, sorts them and
                // keeps those that filterPlayerStatisticsByName returns. An empty box restores the
                // full sorted list. Neither branch reapplies team or position choices.
                if (s.length() > 0) {
                    mPlayersList.clear();
                    mPlayersList.addAll(mSummaryStats.getPlayerStatistics());
                    Collections.sort(mPlayersList, pointsSort);
                    // From here on, mPlayersList is the list the filter returned, and later clear
                    // and refill calls act on that list.
                    mPlayersList = mSummaryStats.filterPlayerStatisticsByName(mPlayersList, s);
                    statsSummaryPlayerStatsAdapter.setFilteredAdapter(IS_FILTERED);
                    statsSummaryPlayerStatsAdapter.setData(mPlayersList);
                } else {
                    mPlayersList.clear();
                    mPlayersList.addAll(mSummaryStats.getPlayerStatistics());
                    statsSummaryPlayerStatsAdapter.setFilteredAdapter(NOT_FILTERED);
                    Collections.sort(mPlayersList, pointsSort);
                    statsSummaryPlayerStatsAdapter.setData(mPlayersList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onTeamsSelected(List<Team> teamList) {
        // Exactly 16 selected teams shows the full list, and any other count filters by the chosen
        // teams. The raw cast requires teamList to really be an ArrayList. Before the stats have
        // loaded there is nothing to filter.
        if (mSummaryStats == null) {
            return;
        }
        if (teamList.size() == 16) {
            mPlayersList.clear();
            mPlayersList.addAll(mSummaryStats.getPlayerStatistics());
            Collections.sort(mPlayersList, pointsSort);
            statsSummaryPlayerStatsAdapter.setData(mPlayersList);
        } else{
            mPlayersList.clear();
            mPlayersList.addAll(mSummaryStats.getFilteredPlayersByTeam((ArrayList)teamList));
            Collections.sort(mPlayersList, pointsSort);
            statsSummaryPlayerStatsAdapter.setData(mPlayersList);
        }

    }

    @Override
    public void onPositionSelected(ArrayList<PlayerPostDialog> position) {
        // Exactly four selected posts shows every player. Any other count, for example three,
        // keeps only the players that getFilteredPlayerByPost returns for those posts, sorted by
        // points.
        if (position.size() == 4) {
            mPlayersList.clear();
            mPlayersList.addAll(mSummaryStats.getPlayerStatistics());
            Collections.sort(mPlayersList, pointsSort);
            statsSummaryPlayerStatsAdapter.setData(mPlayersList);
        } else{
            mPlayersList.clear();
            mPlayersList.addAll(mSummaryStats.getFilteredPlayerByPost(position));
            Collections.sort(mPlayersList, pointsSort);
            statsSummaryPlayerStatsAdapter.setData(mPlayersList);
        }
    }

    @Override
    public void onLoadingStarted(String taskTag) {

    }

    @Override
    public void onLoadingStopped(String taskTag) {

    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {

    }

    @Override
    public void onStatsSummaryLoaded(SummaryStats stats) {
        // Stored before showPlayers, because showPlayers and every filter handler read the stats
        // from this field.
        mSummaryStats = stats;
        // Hides the failure splash screen that the inherited loading logic can show, since data
        // has now arrived.
        showOnLoadingFailSplashScreen(false);
        showPlayers();
    }

    @OnClick(R.id.btnStatsSummaryPosition)
    public void onPositionBtnClick() {
        // The dialog opens with the position selection remembered by mSummaryStats, so it opens
        // only once the stats have loaded.
        if (mSummaryStats == null) {
            return;
        }
        PositionFilterDialog dialog = PositionFilterDialog.newInstance(mSummaryStats.getLastSelectedPosition());
        // Targets the dialog at this fragment, which implements the dialog's listener interface,
        // and shows it through the child fragment manager.
        dialog.setTargetFragment(this, 0);
        dialog.show(getChildFragmentManager(), TAG);
    }

    @OnClick(R.id.btnStatsSummaryTeam)
    public void onTeamBtnClicked() {
        // Unlike the position button, this opens before any stats load, because the team list
        // comes from ExportService. onTeamsSelected then ignores the choice until mSummaryStats is
        // set.
        mTeamFilterDialog = TeamFilterDialog.newInstance(ExportService.getTeamList(), false);
        mTeamFilterDialog.setTargetFragment(this, 0);
        mTeamFilterDialog.show(getChildFragmentManager(), TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every RequestHandler registration of this fragment.
        StatsSummaryService.removeStatsSummaryListener(this);
        RequestHandler.removeListener(this);
    }
}
