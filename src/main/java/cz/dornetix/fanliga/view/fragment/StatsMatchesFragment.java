/*
 * Shows the player points of one match through three views: a horizontal strip of a round's
 * matches, a spinner of game phases that picks the round, and a list of home and away players who
 * scored. onViewCreated reads the season rounds and the first-load match list from ExportService,
 * loads the match at the index given in the arguments, then builds the strip and the spinner.
 * Match loads go through StatsMatchService, which calls back onMatchesStatsLoaded to rebuild the
 * player list. RequestHandler errors under "Stats_request" and failed round loads both end in
 * onTaskError. A child LoadingDialog is shown while a chosen round or clicked match loads, and
 * hidden on result or error.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.model.export.entity.Round;
import cz.dornetix.fanliga.model.export.entity.RoundsSeason;
import cz.dornetix.fanliga.model.export.request.RoundMatchesRequest;
import cz.dornetix.fanliga.model.stats.StatsMatchService;
import cz.dornetix.fanliga.model.stats.entity.MatchStats;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;
import cz.dornetix.fanliga.model.stats.listener.MatchesListListener;
import cz.dornetix.fanliga.model.stats.listener.MatchesStatsListener;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.adapter.StatsDetailsPlayersListAdapter;
import cz.dornetix.fanliga.view.adapter.StatsMatchesAdapter;
import cz.dornetix.fanliga.view.fragment.dialog.LoadingDialog;

import java.util.ArrayList;

import static cz.dornetix.fanliga.model.stats.entity.RosterStat.*;

public class StatsMatchesFragment extends LoadingStateBaseFragment
        implements LoadingListener, MatchesStatsListener, StatsMatchesAdapter.MatchesHolder.OnMatchClickedListener{
    public static final String TAG = StatsMatchesFragment.class.getSimpleName();

    @InjectView(R.id.spinnerStatsDetailsPhases)
    Spinner vSpinnerPhases;
    @InjectView(R.id.listStatisticsMatchPlayers)
    ListView vPlayerList;
    @InjectView(R.id.recyclerStatsMatches)
    RecyclerView vRecMatches;
    MainActivity mActivity;

    private StatsDetailsPlayersListAdapter statsDetailsHomePlayersListAdapter;
    private StatsDetailsPlayersListAdapter statsDetailsAwayPlayersListAdapter;
    private StatsMatchesAdapter mStatsMatchesAdapter;
    RoundsSeason mSeasonRounds;

    /**
     * Index into mMatchesList of the match whose players are shown.
     */
    private int mCurrentMatchSelected = 0;
    /**
     * Spinner position to open when the arguments give none; loadSpinner works it out.
     */
    private int mCurrentRound = 0;


    /**
     * Lets the spinner's first selection callback skip loading a round, because onViewCreated has
     * already loaded the opening match list.
     */
    private boolean mFirstSpinnerClick = true;

    private GamePhase mCurrentPhase;
    private MatchStats mMatchStats;
    private ArrayList<RosterStat> mHomePlayers, mAwayPlayers;
    private ArrayList<Match> mMatchesList;

    private MergeAdapter mergeAdapter;
    /**
     * The two headers are inflated once in onViewCreated and reused by every showPlayers call;
     * mHomeName and mAwayName are views inside them.
     */
    private View homeTeamHeader, awayTeamHeader;

    ArrayList<GamePhase> currentGamePhases;
    ArrayList<String> listGamePhases;

    private TextView mHomeName, mAwayName;

    public static StatsMatchesFragment newInstance(Bundle bundle) {
        StatsMatchesFragment fragment = new StatsMatchesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String TAG_LOADING_DIALOG = "dialog_loading_fragment";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The headers are inflated without a parent because the MergeAdapter places them as list
        // rows.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        homeTeamHeader = inflater.inflate(R.layout.header_home_team, null);
        mHomeName = (TextView) homeTeamHeader.findViewById(R.id.homeTeamName);
        awayTeamHeader = inflater.inflate(R.layout.header_away_team, null);
        mAwayName = (TextView) awayTeamHeader.findViewById(R.id.awayTeamName);

        // Registered here and removed in onDestroyView, so callbacks reach the fragment only while
        // its views exist.
        StatsMatchService.addStatsMatchesListener(this);
        RequestHandler.addListener("Stats_request", this);
        mSeasonRounds = ExportService.getSeasonRounds();

        // The strip starts from the first-load match list; later lists come from the round chosen
        // in the spinner.
        mMatchesList = ExportService.getMatchesFirstLoad();
        vRecMatches.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        vRecMatches.setLayoutManager(llm);

        mActivity = (MainActivity) getActivity();
        mHomePlayers = new ArrayList<>();
        mAwayPlayers = new ArrayList<>();
        statsDetailsHomePlayersListAdapter = new StatsDetailsPlayersListAdapter(getActivity());
        statsDetailsAwayPlayersListAdapter = new StatsDetailsPlayersListAdapter(getActivity());

        // -1 means no spinner position was given. Bundle.getInt returns 0 for a missing key, so a
        // bundle without "spinner_position" opens the first spinner entry rather than
        // mCurrentRound.
        int spinnerFromBundle = -1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentMatchSelected = bundle.getInt("position");
            spinnerFromBundle = bundle.getInt("spinner_position");
        }
        // The match index must lie inside the first-load list, because loadAMatch reads it with
        // get.
        loadAMatch(mCurrentMatchSelected);

        updateMatches();
        loadSpinner(spinnerFromBundle);


    }

    private void loadSpinner(int spinnerFromBundle) {
        listGamePhases = new ArrayList<>();
        currentGamePhases = new ArrayList<>();
        mCurrentRound = 0;

        ArrayList<GamePhase> gamePhases = ExportService.getGamePhases();

        for (int i = 0; i < gamePhases.size(); i++) {
            // mCurrentRound counts started phases other than the last one, minus one. Example:
            // four phases with only the first two started give 2 - 1 = 1. After the first entry is
            // removed below, that position selects the third phase.
            if (gamePhases.get(i).isStarted() && i != gamePhases.size() -1) mCurrentRound++;
            currentGamePhases.add(gamePhases.get(i));
            listGamePhases.add(gamePhases.get(i).getName());
        }
        mCurrentRound--;

        // The first phase is dropped from both parallel lists together, so spinner positions still
        // line up with currentGamePhases. The listener also indexes the season's rounds with the
        // same position.
        listGamePhases.remove(0);
        currentGamePhases.remove(0);

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, listGamePhases);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vSpinnerPhases.setAdapter(dataAdapter);

        // A position from the arguments wins over the computed current round.
        if (spinnerFromBundle != -1) {
            vSpinnerPhases.setSelection(spinnerFromBundle);
        }else {
            vSpinnerPhases.setSelection(mCurrentRound);
        }

        vSpinnerPhases.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long l) {
                Log.d("KAREL", "StatsMatchesFragment spinner");
                // Phase and round are both looked up by the spinner position, so currentGamePhases
                // and getRoundsList must have entries at that position.
                GamePhase phase = currentGamePhases.get(position);
                // A copy of the phase carries the id of the round at the same position, so the
                // service's shared phase keeps its own id.
                mCurrentPhase = new GamePhase("" + mSeasonRounds.getRoundsList().get(position).getId(), phase.getName(), phase.isStarted());

                // After loading a round, the same match index is reloaded in the new list. A round
                // with fewer matches starts again at its first match.
                if (!mFirstSpinnerClick) {
                    // The dialog stays up until onMatchesStatsLoaded or onTaskError hides it.
                    showLoading(true);
                    // Requests the matches of the round at the chosen position; the listener below
                    // swaps in the new list.
                    ExportService.getRoundMatches(new MatchesListListener() {
                        @Override
                        public void onMatchesListLoaded(ArrayList<Match> matches) {
                            // A failed request gives null: the list stays and the dialog goes.
                            if (matches == null) {
                                onTaskError(RoundMatchesRequest.TAG, null);
                                return;
                            }
                            mMatchesList = matches;
                            if (mCurrentMatchSelected >= mMatchesList.size()) {
                                mCurrentMatchSelected = 0;
                            }
                            // The new strip and the player load both use the index checked just
                            // above.
                            updateMatches();
                            loadAMatch(mCurrentMatchSelected);
                        }
                    },  (mSeasonRounds.getRoundsList().get(position)));
                }

                // The flag is cleared after every callback, so only the first selection skips the
                // request.
                mFirstSpinnerClick = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void updateMatches() {
        // The strip highlights mCurrentMatchSelected only when the fragment has arguments;
        // otherwise a new strip starts with position 0 highlighted.
        int selectedPosition = 0;
        if (getArguments() != null) {
            selectedPosition = mCurrentMatchSelected;
        }
        // A new adapter replaces the old one each time, with this fragment as its click listener.
        mStatsMatchesAdapter = new StatsMatchesAdapter(getActivity(), mMatchesList, 0, this, selectedPosition);
        vRecMatches.setItemAnimator(new DefaultItemAnimator());
        vRecMatches.setAdapter(mStatsMatchesAdapter);
    }


    private void loadAMatch(int which) {
        // The index is stored before the request, so showPlayers, run from the callback, names the
        // teams of this match. The index must lie within mMatchesList.
        mCurrentMatchSelected = which;
        StatsMatchService.loadMatchesStats(mMatchesList.get(mCurrentMatchSelected));
    }


    private void showPlayers() {
        mHomePlayers.clear();
        mAwayPlayers.clear();

        // Team names come from the match entry at the current index, not from the loaded stats.
        mHomeName.setText(mMatchesList.get(mCurrentMatchSelected).getHomeTeamName());
        mAwayName.setText(mMatchesList.get(mCurrentMatchSelected).getAwayTeamName());

        // A player is listed only when both the count and the points of STAT_PLAYED are non-zero,
        // so a player who took part but scored zero points is left out.
        for (RosterStat player : mMatchStats.getHomePlayers()) {
            if (player.getStat(STAT_PLAYED).count != 0) {
                if (player.getStat(STAT_PLAYED).points != 0)
                    mHomePlayers.add(player);
            }
        }

        for (RosterStat player : mMatchStats.getAwayPlayers()) {
            if (player.getStat(STAT_PLAYED).count != 0) {
                if (player.getStat(STAT_PLAYED).points != 0)
                    mAwayPlayers.add(player);
            }
        }

        // A new MergeAdapter is built on each call, reusing both player adapters and both headers,
        // in this order: home header, home players, away header, away players.
        mergeAdapter = new MergeAdapter();
        statsDetailsAwayPlayersListAdapter.setData(mAwayPlayers);
        statsDetailsHomePlayersListAdapter.setData(mHomePlayers);
        mergeAdapter.addView(homeTeamHeader);
        mergeAdapter.addAdapter(statsDetailsHomePlayersListAdapter);
        mergeAdapter.addView(awayTeamHeader);
        mergeAdapter.addAdapter(statsDetailsAwayPlayersListAdapter);
        vPlayerList.setAdapter(mergeAdapter);
    }


    @Override
    public void onMatchClicked(int number) {
        // The new selection is stored, then the holder on screen at that position is bound again
        // so its look changes without replacing the adapter.
        mStatsMatchesAdapter.setSelectedPosition(number);
        StatsMatchesAdapter.MatchesHolder holderNew = (StatsMatchesAdapter.MatchesHolder) vRecMatches.findViewHolderForLayoutPosition(number);
        mStatsMatchesAdapter.onBindViewHolder(holderNew, number);
        // The dialog is shown before the request and hidden by onMatchesStatsLoaded or
        // onTaskError.
        showLoading(true);
        loadAMatch(number);
    }

    @Override
    public void onLoadingStarted(String taskTag) {

    }

    @Override
    public void onLoadingStopped(String taskTag) {

    }

    @Override
    public void onTaskError(String taskTag, String message) {
        // Called both for RequestHandler errors and, with a null message, for a failed round list.
        // Either way the user sees a generic toast and the dialog is closed.
        makeAToast(R.string.default_error);
        showLoading(false);
    }

    @Override
    public void onMatchesStatsLoaded(MatchStats matchStats) {
        // Hides the dialog first, then drops the failure splash and rebuilds the player list.
        showLoading(false);
        this.mMatchStats = matchStats;
        showOnLoadingFailSplashScreen(false);
        showPlayers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both registrations end with the view, matching onViewCreated.
        StatsMatchService.removeStatsMatchesListener(this);
        RequestHandler.removeListener("Stats_request", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_matches;
    }

    @Override
    protected void forceReloadData() {
        // Reloads the match at the stored index of the current list.
        loadAMatch(mCurrentMatchSelected);
    }


    /**
     * Invoke loading dialog
     *
     * @param show true to show dialog, false to hide it now
     */
    public void showLoading(boolean show) {
        // Showing needs the fragment to be attached. An existing dialog found by tag is reused, so
        // repeated calls add only one dialog.
        if (show && isAdded()) {
            Fragment loadingFragment = getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
            if (loadingFragment == null) {
                LoadingDialog ld = new LoadingDialog();
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }
                // commitAllowingStateLoss avoids an exception if state was already saved.
                // executePendingTransactions adds the dialog at once, so an immediate hide call
                // finds it by tag.
                getChildFragmentManager().beginTransaction().add(ld, TAG_LOADING_DIALOG).commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
                ld.setCancelable(true);
            }
        } else {
            // Hiding looks the dialog up by tag and does nothing if none is there.
            LoadingDialog frag = (LoadingDialog) getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
            if (frag != null) {
                frag.dismissAllowingStateLoss();
            }
        }
    }
}
