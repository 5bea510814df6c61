/*
 * Shows a paged overall ranking, optionally narrowed to one game phase picked from a spinner that
 * lists only phases that have started. When the view is created, the fragment registers for
 * ranking and request events and loads the unfiltered ranking. Picking a phase restarts at page 1
 * for that phase. Each loaded ScoreBoard goes through onRankingLoaded to showData, which replaces
 * the rows on page 1 and appends them later, then currentPage advances. onRefresh chooses the
 * unfiltered or the phase request depending on whether a phase has been chosen.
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
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.ranking.RankingService;
import cz.dornetix.fanliga.model.ranking.entity.ScoreBoard;
import cz.dornetix.fanliga.model.ranking.entity.ScoreRecord;
import cz.dornetix.fanliga.model.ranking.listener.RankingListener;
import cz.dornetix.fanliga.view.adapter.RankingTeamsAdapter;
import cz.dornetix.fanliga.view.customview.SwipeRefreshLayoutBottom;

import java.util.ArrayList;

public class RankingSummaryFragment extends RankingBaseFragment implements LoadingListener, RankingListener, SwipeRefreshLayoutBottom.OnRefreshListener {

    private static final String TAG = "RankingSummaryFragment";
    @InjectView(R.id.spinnerRankingSummary)
    Spinner mSpinnerSummary;

    /**
     * Parallel lists: index i holds the name and the GamePhase of the same started phase, and
     * spinner position i maps to both.
     */
    ArrayList<String> listGamePhases = new ArrayList<String>();
    ArrayList<GamePhase> currentGamePhases = new ArrayList<GamePhase>();
    /**
     * Null means the unfiltered ranking. Once a phase is picked, no code here sets it back to
     * null.
     */
    GamePhase currentGamePhase = null;
    int skipFirstCall=0;

    public static RankingSummaryFragment mewInstance() {
        return new RankingSummaryFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vListTeams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Like pulling up, tapping stops once the last page has been asked for.
                if (position == vListTeams.getLastVisiblePosition() && swipeRefreshLayoutBottom.isEnabled()) {
                    onRefresh();
                }
            }
        });


        swipeRefreshLayoutBottom.setOnRefreshListener(this);
        ArrayList<GamePhase> list= ExportService.getGamePhases();

        for(int i=0;i<list.size();i++) {
            // Phases that have not started are left out of both lists, so spinner positions count
            // started phases only.
            if(list.get(i).isStarted()) {
                listGamePhases.add(list.get(i).getName());
                currentGamePhases.add(list.get(i));
            }
        }


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listGamePhases);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        mSpinnerSummary.setAdapter(dataAdapter);
        // skippedFirst lives inside this anonymous listener, so only the listener itself reads or
        // changes it.
        mSpinnerSummary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner reports a selection once on setup; that first call is ignored.
            boolean skippedFirst = false;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position , long id) {
                skipFirstCall++;
                if (skippedFirst) {
                    Log.d("DEVTAG","itemselected");
                    // Picking a phase restarts at page 1, so showData replaces the rows instead of
                    // appending to them, and switches paging on again.
                    currentPage = 1;
                    mIsLastPage = false;
                    swipeRefreshLayoutBottom.setEnabled(true);
                    // The spinner position indexes currentGamePhases, which was filled in the same
                    // order as the spinner's names.
                    currentGamePhase = currentGamePhases.get(position);
                    RankingService.loadRankingByRound(Integer.toString(currentPage), currentGamePhase, RankingService.TYPE_SUMMARY_LISTENER);
                } else {
                    skippedFirst = true;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The indicator is shown before the first load, which asks for the unfiltered ranking at
        // the currentPage held by the base fragment.
        RankingService.addRankingListener(this);
        RequestHandler.addListener("Ranking_request", this);
        swipeRefreshLayoutBottom.setRefreshing(true);
        RankingService.loadAllRanking(Integer.toString(currentPage),RankingService.TYPE_SUMMARY_LISTENER);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RankingService.removeRankingListener(this);
        RequestHandler.removeListener("Ranking_request", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_summary;
    }

    /**
     * Reloading goes through onRefresh, so on the last page it also switches pulling off.
     */
    @Override
    protected void forceReloadData() {
        // Reloads currentPage with the current filter, the unfiltered ranking or the chosen phase.
        onRefresh();
    }

    @Override
    public void onLoadingStarted(String taskTag) {
        // Unlike the district screen, each started request turns the indicator on.
        if (swipeRefreshLayoutBottom != null) {
            swipeRefreshLayoutBottom.setRefreshing(true);
        }
    }

    @Override
    public void onLoadingStopped(String taskTag) {
        if (swipeRefreshLayoutBottom != null) {
            swipeRefreshLayoutBottom.setRefreshing(false);
        }
    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {
        swipeRefreshLayoutBottom.setRefreshing(false);
        showOnLoadingFailSplashScreen(true);


    }
    @Override
    public void onRankingLoaded(ScoreBoard scoreBoard) {
        // showData sees the page just loaded before currentPage advances. With maxPage 2, page 1
        // replaces the rows and currentPage becomes 2, which sets mIsLastPage. The next refresh
        // disables pulling and loads page 2, which is appended while currentPage stays at 2.
        showOnLoadingFailSplashScreen(false);
        showData(scoreBoard);
        if(currentPage<scoreBoard.getMaxPage()) {
            currentPage++;
        }
        if(currentPage == scoreBoard.getMaxPage()) {
            mIsLastPage = true;
        }

    }

    @Override
    public void onRefresh() {

        Log.d("DEVTAG","onRefresh");
        // Disabling the layout also stops the tap handler, which checks isEnabled.
        if(mIsLastPage){
            swipeRefreshLayoutBottom.setEnabled(false);
        }
        if (currentGamePhase == null) {
            RankingService.loadAllRanking(Integer.toString(currentPage),RankingService.TYPE_SUMMARY_LISTENER);
        } else {
            RankingService.loadRankingByRound(Integer.toString(currentPage),currentGamePhase,RankingService.TYPE_SUMMARY_LISTENER);
        }
    }

    private void showData(ScoreBoard scoreBoard) {
        setPlayerPositionTextView(scoreBoard.getMyPosition());
        setPlayerPointsTextView(scoreBoard.getMyPoints());
        ArrayList<Team> adapterTeams = new ArrayList<Team>();
        // Each score record becomes a Team holding the coach, the team id and its points as text.
        for (ScoreRecord score : scoreBoard.getmScoreRecods()) {
            Team t = new Team(score.getCoach(), score.getCoach(), "code", "", score.getTeamId());
            t.setPoints(Integer.toString(score.getPoints()));
            adapterTeams.add(t);
        }
        // Later pages extend mCurrentAdapterData in the existing adapter. Page 1 replaces the data
        // and attaches a new adapter, with the last-page flag taken from this board because
        // mIsLastPage is not yet updated.
        if (currentPage > 1) {
            Log.d("DEVTAG", "curentpage > 1" + currentPage);
            mCurrentAdapterData.addAll(adapterTeams);
            rankingTeamsAdapter.setData(mCurrentAdapterData,mIsLastPage);
            rankingTeamsAdapter.notifyDataSetChanged();
        } else {
            Log.d("DEVTAG", "curentpage == 1" + currentPage);
            mCurrentAdapterData=adapterTeams;
            rankingTeamsAdapter = new RankingTeamsAdapter(getActivity());
            rankingTeamsAdapter.setData(adapterTeams, currentPage == scoreBoard.getMaxPage());
            vListTeams.setAdapter(rankingTeamsAdapter);
        }
        // Stops the indicator after either branch.
        swipeRefreshLayoutBottom.setRefreshing(false);
    }
}
