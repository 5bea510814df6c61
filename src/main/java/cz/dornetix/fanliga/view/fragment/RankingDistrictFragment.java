/*
 * Shows a paged ranking for one locality, chosen from a spinner filled with the localities in the
 * exported config. When the view is created, the fragment registers for ranking, coach and request
 * events and loads the coach. onCoachReceived then selects the coach's locality and requests page
 * 1. Each loaded ScoreBoard goes through onRankingDistrictLoaded to showData, which replaces the
 * rows on page 1 and appends them on later pages before currentPage advances. Pulling up, or
 * tapping the last visible row, calls onRefresh for the next page. The listeners added in
 * onViewCreated are removed in onDestroyView.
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
import cz.dornetix.fanliga.model.export.entity.Locality;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.ranking.RankingService;
import cz.dornetix.fanliga.model.ranking.entity.ScoreBoard;
import cz.dornetix.fanliga.model.ranking.entity.ScoreRecord;
import cz.dornetix.fanliga.model.ranking.listener.RankingDistrictListener;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.listener.CoachListener;
import cz.dornetix.fanliga.view.adapter.RankingTeamsAdapter;
import cz.dornetix.fanliga.view.customview.SwipeRefreshLayoutBottom;

import java.util.ArrayList;
import java.util.List;

public class RankingDistrictFragment extends RankingBaseFragment implements LoadingListener, RankingDistrictListener, SwipeRefreshLayoutBottom.OnRefreshListener,CoachListener {

    private static final String TAG = "RankingDistrictFragment";
    /**
     * Holds the config's localities in spinner order, so spinner position i is
     * localityFetched.get(i).
     */
    ArrayList<Locality> localityFetched;
    @InjectView(R.id.spinner_District)
    Spinner vSpinner;

    /**
     * Stays -1 until a coach or a spinner choice sets it, and is sent as text, so a request made
     * earlier would carry "-1".
     */
    long currentLocation = -1;
    int skipFirstCall=0;

    public static RankingDistrictFragment newInstance() {
        return new RankingDistrictFragment();
    }

    // The spinner reports a selection once on setup; that first call is ignored.
    boolean skippedFirst = false;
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
                // Tapping the last visible row asks for the next page, the same as pulling up, and
                // like pulling it stops once the last page has been asked for.
                if (position == vListTeams.getLastVisiblePosition() && swipeRefreshLayoutBottom.isEnabled()) {
                    onRefresh();
                }
            }
        });
        // Pulling up at the bottom of the list calls onRefresh, which loads currentPage.
        swipeRefreshLayoutBottom.setOnRefreshListener(this);


        List<String> localities = new ArrayList<String>();
        localityFetched = new ArrayList<Locality>();
        // Replaces the empty list made just above; the spinner names below are taken from this
        // list in the same order.
        localityFetched = ExportService.getConfig().getmLocalities();
        for (int i = 0; i < localityFetched.size(); i++) {
            localities.add(localityFetched.get(i).getName());
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, localities);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        vSpinner.setAdapter(dataAdapter);
        vSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Starting a new locality resets to page 1, so showData replaces the list instead
                // of appending to it, and switches paging on again.
                if (skippedFirst) {
                    Log.d("DEVTAG", "ranking district item");
                    currentPage = 1;
                    mIsLastPage = false;
                    swipeRefreshLayoutBottom.setEnabled(true);
                    // The spinner position indexes the config's locality list, the same source
                    // that filled the spinner.
                    currentLocation = ExportService.getConfig().getmLocalities().get(position).getId();
                    RankingService.loadRankingByLocality(Integer.toString(currentPage), "" + currentLocation, RankingService.TYPE_DISTRICT_LISTENER);
                } else {
                    skippedFirst = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Listeners are added before loadCoach, so its result reaches onCoachReceived even if it
        // is delivered at once.
        RankingService.addRankingDistrictListener(this);
        RequestHandler.addListener("Ranking_request", this);
        RosterService.addCoachListener(this);
        RequestHandler.addListener("Coach_request", this);
        RosterService.loadCoach(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_district;
    }

    @Override
    protected void forceReloadData() {
        // Reloading the coach restarts the ranking at page 1 through onCoachReceived.
        RosterService.loadCoach(false);
    }

    @Override
    public void onLoadingStarted(String taskTag) {
    }

    @Override
    public void onLoadingStopped(String taskTag) {

        // The layout may already be gone when a request finishes, hence the null check.
        if (swipeRefreshLayoutBottom != null) {
            swipeRefreshLayoutBottom.setRefreshing(false);
        }
    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {
        if (swipeRefreshLayoutBottom != null) {
            swipeRefreshLayoutBottom.setRefreshing(false);
        }
        // A failed request stops the indicator and shows the failure screen; the next successful
        // load hides it again.
        showOnLoadingFailSplashScreen(true);
    }

    @Override
    public void onRankingDistrictLoaded(ScoreBoard scoreBoard) {
        showOnLoadingFailSplashScreen(false);
        // showData runs before currentPage moves on, so it still sees the page that was just
        // loaded. With maxPage 3, page 1 replaces the rows and currentPage becomes 2. Page 2
        // appends its rows, currentPage becomes 3 and mIsLastPage is set. With maxPage 1,
        // currentPage stays 1 and mIsLastPage is set at once.
        showData(scoreBoard);
        if(currentPage<scoreBoard.getMaxPage()) {
            currentPage++;
        }
        if(currentPage == scoreBoard.getMaxPage()) {
            mIsLastPage = true;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the registrations made in onViewCreated.
        RankingService.removeRankingDistrictListener(this);
        RequestHandler.removeListener("Ranking_request", this);
        RosterService.removeCoachListener(this);
        RequestHandler.removeListener("Coach_request", this);

    }

    @Override
    public void onRefresh() {
        // When the final page is the one being asked for, pulling is switched off, so this is the
        // last request. The tap handler checks isEnabled as well.
        if(mIsLastPage){
            swipeRefreshLayoutBottom.setEnabled(false);
        }
        // currentPage was already advanced by onRankingDistrictLoaded, so this asks for the first
        // page not yet shown.
        RankingService.loadRankingByLocality(Integer.toString(currentPage), "" + currentLocation, RankingService.TYPE_DISTRICT_LISTENER);
    }


    private void showData(ScoreBoard scoreBoard) {
        ArrayList<Team> adapterTeams = new ArrayList<Team>();
        setPlayerPositionTextView(scoreBoard.getMyPosition());
        setPlayerPointsTextView(scoreBoard.getMyPoints());

        for (ScoreRecord score : scoreBoard.getmScoreRecods()) {
            // Each row becomes a Team that uses the coach for both of its first two fields and
            // carries the team id. Points are turned into text for the adapter.
            Team t = new Team(score.getCoach(), score.getCoach(), "code", "", score.getTeamId());
            t.setPoints(Integer.toString(score.getPoints()));
            adapterTeams.add(t);
        }
        // Later pages are added to mCurrentAdapterData and shown through the existing adapter.
        // Page 1 starts a new list and a new adapter.
        if (currentPage > 1) {
            Log.d("DEVTAG", "curentpage district > 1: " + currentPage);
            mCurrentAdapterData.addAll(adapterTeams);
            swipeRefreshLayoutBottom.setRefreshing(false);
            rankingTeamsAdapter.setData(mCurrentAdapterData,mIsLastPage);
            rankingTeamsAdapter.notifyDataSetChanged();
        } else {
            Log.d("DEVTAG", "curentpage district == 1: " + currentPage);
            mCurrentAdapterData=adapterTeams;
            rankingTeamsAdapter = new RankingTeamsAdapter(getActivity());
            // The last-page flag is worked out here, because mIsLastPage is only updated after
            // showData returns.
            rankingTeamsAdapter.setData(adapterTeams, currentPage == scoreBoard.getMaxPage());
            vListTeams.setAdapter(rankingTeamsAdapter);
        }
        swipeRefreshLayoutBottom.setRefreshing(false);
    }

    @Override
    public void onCoachReceived(Coach coach) {
        // The coach's own locality becomes the filter for the ranking requests.
        currentLocation=coach.getLocalityId();
        // The indicator shows until onLoadingStopped or onTaskError turns it off.
        swipeRefreshLayoutBottom.setRefreshing(true);
        // Looks up the spinner index whose locality id equals the coach's.
        for(int i=0;i<localityFetched.size();i++) {
            if(localityFetched.get(i).getId()==currentLocation) {
                // Clearing the flag makes the listener ignore the selection callback caused by
                // setSelection, because the ranking is requested explicitly below. An entry that
                // is already selected causes no callback, so the flag is then kept. If no locality
                // id matches, the spinner keeps its previous entry.
                if (vSpinner.getSelectedItemPosition() != i) {
                    skippedFirst=false;
                }
                vSpinner.setSelection(i, false);
                break;
            }
        }
        Log.d("DEVTAG", "onCoatchRecieved district");
        // The coach's ranking starts again at page 1, with paging switched on.
        currentPage = 1;
        mIsLastPage = false;
        swipeRefreshLayoutBottom.setEnabled(true);
        RankingService.loadRankingByLocality(Integer.toString(currentPage),"" + currentLocation,RankingService.TYPE_DISTRICT_LISTENER);
    }
}
