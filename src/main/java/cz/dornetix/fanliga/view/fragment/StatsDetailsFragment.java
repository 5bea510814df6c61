/*
 * Shows one game phase's player statistics as a single list. Started phases fill a spinner, a
 * selection asks StatsDetailService to load that phase, and the service calls back
 * onStatsDetailLoaded, which rebuilds the list. onViewCreated registers the fragment with
 * StatsDetailService and with RequestHandler under "Stats_detail_request", and onDestroyView
 * removes both registrations. The spinner names and currentGamePhases are parallel lists filled in
 * the same order, so a spinner position indexes the matching phase. Rows are merged in this order:
 * a base-team header, field players, a bench header and bench players.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.commonsware.cwac.merge.MergeAdapter;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.stats.StatsDetailService;
import cz.dornetix.fanliga.model.stats.entity.DetailStats;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;
import cz.dornetix.fanliga.model.stats.listener.DetailStatsListener;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.adapter.StatsDetailsPlayersListAdapter;

import java.util.ArrayList;

public class StatsDetailsFragment extends LoadingStateBaseFragment implements LoadingListener, DetailStatsListener {
    public static final String TAG = StatsDetailsFragment.class.getSimpleName();

    @InjectView(R.id.listStatisticsDetailsPlayers) ListView listStatsPlayers;
    @InjectView(R.id.spinnerStatsDetailsPhases) Spinner vSpinnerPhases;
    @InjectView(R.id.noPointsText) TextView mNoPointsText;

    private StatsDetailsPlayersListAdapter statsDetailsFieldPlayersListAdapter;
    private StatsDetailsPlayersListAdapter statsDetailsBenchPlayersListAdapter;
    private MainActivity mActivity;
    ArrayList<GamePhase> currentGamePhases;
    ArrayList<String> listGamePhases;

    private GamePhase mCurrentPhase;
    private DetailStats mDetailsStats;
    private RosterStat mPlayer;

    ArrayList<RosterStat> mFieldPlayer;
    ArrayList<RosterStat> mBenchPlayers;

    private MergeAdapter mergeAdapter;

    public static StatsDetailsFragment newInstance() {
        return new StatsDetailsFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (MainActivity) getActivity();




        listGamePhases = new ArrayList<>();
        currentGamePhases = new ArrayList<>();

        StatsDetailService.addDetailStatsListener(this);
        // The service's phases are copied so that replacing the first entry below leaves the
        // service's list unchanged. At least one phase is needed, since get(0) is read next.
        ArrayList<GamePhase> phases = new ArrayList<>(ExportService.getGamePhases());
        RequestHandler.addListener("Stats_detail_request", this);

        // The first phase is swapped for a started phase with the same id and the current-round
        // label, so it always passes the isStarted filter below.
        GamePhase actual = new GamePhase(phases.get(0).getId(), getString(R.string.actual_round), true);
        phases.remove(0);
        phases.add(0, actual);

        // Only started phases are offered. Example: phases [first, B started, C not started] give
        // the spinner [current round, B].
        for (int i = 0; i < phases.size(); i++) {
            if (phases.get(i).isStarted()) {
                listGamePhases.add(phases.get(i).getName());
                currentGamePhases.add(phases.get(i));
            }
        }

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, listGamePhases);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vSpinnerPhases.setAdapter(dataAdapter);

        vSpinnerPhases.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // nemůže být první položka
                if (position == 0){
                    // Position 0 is redirected to the last entry. With the two-entry example
                    // above, choosing the current-round label loads B.
                    position = dataAdapter.getCount()-1;
                    vSpinnerPhases.setSelection(dataAdapter.getCount()-1);
                }
                // The chosen phase is kept so that forceReloadData can ask for the same phase
                // again.
                mCurrentPhase = currentGamePhases.get(position);
                StatsDetailService.loadDetailStats(mCurrentPhase);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }


        });


        // The spinner opens on the last started phase.
        vSpinnerPhases.setSelection(dataAdapter.getCount()-1);



        // The player lists and both adapters are made once here and reused by every showPlayers
        // call. The two adapters differ only in the player position they are set to.
        mBenchPlayers = new ArrayList<RosterStat>();
        mFieldPlayer = new ArrayList<RosterStat>();
        statsDetailsFieldPlayersListAdapter = new StatsDetailsPlayersListAdapter(getActivity());
        statsDetailsFieldPlayersListAdapter.setPlayersPosition(StatsDetailsPlayersListAdapter.PlayerPosition.FIELD);
        statsDetailsBenchPlayersListAdapter = new StatsDetailsPlayersListAdapter(getActivity());
        statsDetailsBenchPlayersListAdapter.setPlayersPosition(StatsDetailsPlayersListAdapter.PlayerPosition.BENCH);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both registrations are removed with the view, so a later load cannot call showPlayers on
        // views that are gone.
        StatsDetailService.removeDetailStatsListener(this);
        RequestHandler.removeListener("Stats_detail_request", this);
    }


    @Override
    public void onStatsDetailLoaded(DetailStats detailStats) {
        this.mDetailsStats = detailStats;
        // A successful load hides the failure splash before the list is rebuilt.
        showOnLoadingFailSplashScreen(false);
        showPlayers();
    }


    private void showPlayers() {
        // The lists are cleared first, so a new phase replaces the previous rows rather than
        // adding to them.
        mFieldPlayer.clear();
        mBenchPlayers.clear();

        for (int i = 0; i < mDetailsStats.getRosterStats().size(); i++) {
            mPlayer = mDetailsStats.getRosterStats().get(i);
            mFieldPlayer.add(mPlayer);
        }

        for (int i = 0; i < mDetailsStats.getBenchStats().size(); i++) {
            mPlayer = mDetailsStats.getBenchStats().get(i);
            mBenchPlayers.add(mPlayer);
        }

        // Both headers and the MergeAdapter are created anew on each call, and the new adapter
        // replaces the old one on the list.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View baseTeamHeader = inflater.inflate(R.layout.header_base_team, null);
        final View benchPlayersHeader = inflater.inflate(R.layout.header_bench_players, null);
        mergeAdapter = new MergeAdapter();

        Log.d("Pavel", " s "+mFieldPlayer.size());

        // The no-points message is shown only when both the field list and the bench list are
        // empty; one non-empty list is enough to show the list.
        if (mFieldPlayer.size() <= 0  &&  mBenchPlayers.size() <= 0){
            listStatsPlayers.setVisibility(View.INVISIBLE);
            mNoPointsText.setVisibility(View.VISIBLE);
        }else {
            listStatsPlayers.setVisibility(View.VISIBLE);
            mNoPointsText.setVisibility(View.INVISIBLE);
        }

        statsDetailsFieldPlayersListAdapter.setData(mFieldPlayer);
        statsDetailsBenchPlayersListAdapter.setData(mBenchPlayers);
        // The order of adding sets the row order: base-team header, field players, bench header,
        // bench players.
        mergeAdapter.addView(baseTeamHeader);
        mergeAdapter.addAdapter(statsDetailsFieldPlayersListAdapter);
        mergeAdapter.addView(benchPlayersHeader);
        mergeAdapter.addAdapter(statsDetailsBenchPlayersListAdapter);
        listStatsPlayers.setAdapter(mergeAdapter);
    }



    /**
     * Loading start, stop and error events for "Stats_detail_request" have no effect in this tab.
     */
    @Override
    public void onLoadingStarted(String taskTag) {
    }

    @Override
    public void onLoadingStopped(String taskTag) {
    }

    @Override
    public void onTaskError(String taskTag, String message) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_details;
    }

    @Override
    protected void forceReloadData() {
        // Reloads whichever phase the spinner last set; the result arrives again through
        // onStatsDetailLoaded.
        StatsDetailService.loadDetailStats(mCurrentPhase);
    }


}
