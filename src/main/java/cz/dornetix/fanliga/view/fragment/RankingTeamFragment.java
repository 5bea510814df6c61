/*
 * Shows the coach ranking for one team, loaded page by page from RankingService, with the team
 * taken from the coach's favourite or from the spinner. Loading the coach in onViewCreated leads
 * to onCoachReceived, which selects the favourite team and requests page 1. Each page arrives in
 * onRankingTeamsLoaded, which renders it through showData and then moves currentPage on. onRefresh
 * asks for further pages when the bottom swipe layout is pulled or the last visible row is tapped,
 * until mIsLastPage is set. currentTeam, currentPage and mIsLastPage are shared by all these
 * callbacks, and a team change resets the last two.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.ranking.RankingService;
import cz.dornetix.fanliga.model.ranking.entity.ScoreBoard;
import cz.dornetix.fanliga.model.ranking.entity.ScoreRecord;
import cz.dornetix.fanliga.model.ranking.listener.RankingTeamsListener;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.listener.CoachListener;
import cz.dornetix.fanliga.view.adapter.RankingTeamsAdapter;
import cz.dornetix.fanliga.view.customview.SwipeRefreshLayoutBottom;

import java.util.ArrayList;

/**
 * Ranking of coaches filtered by the team selected in the spinner.
 */
public class RankingTeamFragment extends RankingBaseFragment implements LoadingListener, RankingTeamsListener, SwipeRefreshLayoutBottom.OnRefreshListener, CoachListener {
    private static final String TAG = "RankingSummaryFragment";
    private ScoreBoard mCurrentScoreBoard;
    /**
     * Teams read from ExportService when the view is created. Index i here matches spinner
     * position i, and onCoachReceived searches this list by team id. When it is null the spinner
     * stays empty and only the coach's favourite team drives the loads.
     */
    ArrayList<Team> mListTeamDataForSpinner;
    ArrayList<String> mTeamTitlesFotSpinner;
    @InjectView(R.id.spinner_ranking_team)
    Spinner mSpinner;
    int skipFirstCall=0;
    /**
     * False means the next spinner selection callback is ignored. It starts false, so the first
     * callback after the listener is set triggers no load.
     */
    boolean skippedFirst=false;
    /**
     * The team whose ranking is shown. The value -1 means none yet, and onRefresh then requests
     * the whole ranking instead of a team page.
     */
    private long currentTeam=-1;

    /**
     * New instance.
     *
     * @return fragment instance
     */
    public static RankingTeamFragment newInstance() {
        return new RankingTeamFragment();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_team;
    }

    @Override
    protected void forceReloadData() {
        // When you are here you HAVE TO reload data
        RosterService.loadCoach(false);
        // ranking itself is loaded in onCoachReceived
    }

    /**
     * Registers the ranking and coach listeners before loadCoach is called, so a reply cannot
     * arrive before a listener is in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // reload when end of list, unless the last page has been asked for (as pulling up)
        vListTeams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the last visible row acts like a pull-up and loads the next page. It
                // does so only while the swipe layout is still enabled, that is before onRefresh
                // has switched it off at the last page.
                if(position==vListTeams.getLastVisiblePosition() && swipeRefreshLayoutBottom.isEnabled()){
                    onRefresh();
                }
            }
        });

        swipeRefreshLayoutBottom.setOnRefreshListener(this);
        //populate spinner
        mListTeamDataForSpinner = ExportService.getTeamList();
        mTeamTitlesFotSpinner = new ArrayList<String>();

        if(mListTeamDataForSpinner!=null){
            for (Team t:mListTeamDataForSpinner) {
                mTeamTitlesFotSpinner.add(t.getName());
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mTeamTitlesFotSpinner);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(dataAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Paging is reset before the request, so showData treats the reply as page 1 and
                // replaces the list instead of appending to it.
                if (skippedFirst) {
                    Log.d("ZBYNDA","ranking team item");
                    currentPage = 1;
                    mIsLastPage = false;
                    swipeRefreshLayoutBottom.setEnabled(true);
                    // This relies on ExportService.getTeamList() returning the same ordering that
                    // filled the spinner. A new team always restarts paging at page 1, with paging on.
                    currentTeam = ExportService.getTeamList().get(position).getId();
                    RankingService.loadRankingByTeam(Integer.toString(currentPage),""+currentTeam,RankingService.TYPE_TEAMS_LISTENER );
                } else {
                    skippedFirst=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        /**
         * Teams
         */
        RankingService.addRankingTeamsListener(this);
        // Both request tags report to this fragment, so a stop or an error from either the ranking
        // or the coach request ends the refresh indicator.
        RequestHandler.addListener("Ranking_request", this);

        /**
         * Coach
         */
        RosterService.addCoachListener(this);
        RequestHandler.addListener("Coach_request", this);
        RosterService.loadCoach(false);

    }

    /**
     * Unregisters the same pairs that onViewCreated added, so no ranking or coach callback reaches
     * the views after they are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        /**
         * Teams
         */
        RankingService.removeRankingTeamsListener(this);
        RequestHandler.removeListener("Ranking_request", this);

        /**
         * Coach
         */
        RosterService.removeCoachListener(this);
        RequestHandler.removeListener("Coach_request", this);
    }

    @Override
    public void onLoadingStarted(String taskTag) {
    }

    @Override
    public void onLoadingStopped(String taskTag) {
        // The null check keeps a stop callback that arrives without a bound layout from throwing.
        if (swipeRefreshLayoutBottom != null) {
            swipeRefreshLayoutBottom.setRefreshing(false);
        }
    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {
        if (swipeRefreshLayoutBottom != null) {
            swipeRefreshLayoutBottom.setRefreshing(false);
        }

        // Any failing request, ranking or coach, shows the failure splash. The next successful
        // ranking load hides it again.
        showOnLoadingFailSplashScreen(true);
    }

    /**
     * currentPage is moved on only after showData, so showData sees the number of the page just
     * received. With getMaxPage() of 3, page 1 replaces the list and currentPage becomes 2. Page 2
     * is then appended, currentPage becomes 3 and mIsLastPage is set. With a maximum of 1,
     * currentPage stays 1 and the first page is already the last.
     */
    @Override
    public void onRankingTeamsLoaded(ScoreBoard scoreBoard) {
        /* Hide fail splash layout */
        showOnLoadingFailSplashScreen(false);
        showData(scoreBoard);
        if (currentPage < scoreBoard.getMaxPage()) {
            currentPage++;
        }
        if (currentPage == scoreBoard.getMaxPage()) {
            mIsLastPage = true;
        }
    }

    @Override
    public void onRefresh() {
        // At the last page the swipe layout is switched off, so later pulls and last-row taps
        // stop. The request below still goes out for currentPage.
        if (mIsLastPage) {
            swipeRefreshLayoutBottom.setEnabled(false);
        }

        if(currentTeam!=-1){
            //we have team, load it
            RankingService.loadRankingByTeam(Integer.toString(currentPage),""+currentTeam,RankingService.TYPE_TEAMS_LISTENER);
        } else {
            // With no team yet, the whole ranking is requested with a null page argument.
            RankingService.loadAllRanking(null,RankingService.TYPE_TEAMS_LISTENER);
        }
    }

    @Override
    public void onCoachReceived(Coach coach) {

        // The favourite team becomes the current team even if it is not in the spinner list. In
        // that case the loop finds nothing and leaves the spinner as it is.
        currentTeam=coach.getFavoriteTeamId();

        Log.d("ZBYNDA","onCoatchRecieved teams");
        for(int i=0;mListTeamDataForSpinner!=null && i<mListTeamDataForSpinner.size();i++){
            if(mListTeamDataForSpinner.get(i).getId()==currentTeam){
                // Re-arming the skip makes the selection callback from setSelection get ignored.
                // The load below is then the only request. An already selected item causes no
                // callback, so the skip is then left as it is.
                if(mSpinner.getSelectedItemPosition()!=i){
                    skippedFirst=false;
                }
                mSpinner.setSelection(i,false);
                break;
            }
        }
        // The indicator stays on until onLoadingStopped, onTaskError or showData turns it off.
        swipeRefreshLayoutBottom.setRefreshing(true);
        // The favourite team's ranking starts again at page 1, with paging switched on.
        currentPage = 1;
        mIsLastPage = false;
        swipeRefreshLayoutBottom.setEnabled(true);
        RankingService.loadRankingByTeam(Integer.toString(currentPage),""+currentTeam,RankingService.TYPE_TEAMS_LISTENER);
    }


    /**
     * Show concrete data to the UI
     *
     */
    private void showData(ScoreBoard scoreBoard) {
        mCurrentScoreBoard = scoreBoard;
        // The user's own position and points are refreshed from every page, not only from the
        // first.
        setPlayerPositionTextView( scoreBoard.getMyPosition() );
        setPlayerPointsTextView( scoreBoard.getMyPoints() );

        ArrayList<Team> adapterTeams =new ArrayList<Team>();

        for(ScoreRecord score:mCurrentScoreBoard.getmScoreRecods()){
            // Each score row reaches the adapter as a Team. The coach value fills both of the
            // first two slots, the team id comes from the record, and the points are converted to
            // text.
            Team t = new Team(score.getCoach(),score.getCoach(),"code",null,score.getTeamId());
            t.setPoints(Integer.toString(score.getPoints()));
            adapterTeams.add(t);
        }

        // A page after the first is appended to the rows already shown, and the same adapter is
        // told to redraw. Page 1 instead gets a new adapter holding only its rows, which drops any
        // earlier team's list.
        if(currentPage>1){


            Log.d("ZBYNDA","curentpage team> 1" +currentPage);
            mCurrentAdapterData.addAll(adapterTeams);
            rankingTeamsAdapter.setData(mCurrentAdapterData, mIsLastPage);
            rankingTeamsAdapter.notifyDataSetChanged();
        } else {

            Log.d("ZBYNDA","curentpage team == 1" +currentPage);
            mCurrentAdapterData = adapterTeams;

            rankingTeamsAdapter = new RankingTeamsAdapter(getActivity());
            // The second argument tells the adapter whether this first page is also the last one.
            // For example, it is true when getMaxPage() is 1.
            rankingTeamsAdapter.setData(adapterTeams, currentPage == scoreBoard.getMaxPage());

            vListTeams.setAdapter(rankingTeamsAdapter);
        }

        swipeRefreshLayoutBottom.setRefreshing(false);
    }




}
