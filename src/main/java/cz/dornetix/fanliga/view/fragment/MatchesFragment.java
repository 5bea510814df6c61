/*
 * Shows the matches of one league round, chosen from a spinner of round names. Round data comes
 * from ExportService. Picking a spinner entry requests that round's matches through ExportService,
 * and the result returns through onMatchesListLoaded into a MatchesAdapter shown in the list. From
 * onViewCreated until onDestroyView the fragment is registered with RequestHandler under
 * "Round_matches_request", so request errors reach onTaskError, which shows the failure splash.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.model.export.entity.Round;
import cz.dornetix.fanliga.model.stats.listener.MatchesListListener;
import cz.dornetix.fanliga.view.adapter.MatchesAdapter;

import java.util.ArrayList;

public class MatchesFragment extends LoadingStateBaseFragment
        implements LoadingListener, MatchesListListener {
    public static final String TAG = MatchesFragment.class.getSimpleName();

    @InjectView(R.id.matchesListview)
    ListView listview;

    @InjectView(R.id.matchesSpinner)
    Spinner mSpinner;

    MatchesAdapter matchesAdapter;

    /**
     * Spinner labels, one per entry of mCurrentGamePhases at the same index.
     */
    ArrayList<String> mListGamePhases = new ArrayList<>();
    ArrayList<Round> mCurrentGamePhases = new ArrayList<>();

    public MatchesFragment() {
        super();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCurrentGamePhases = ExportService.getSeasonRounds().getRoundsList();

        // Load league phases names from season rounds data; a recreated view starts the list anew
        mListGamePhases.clear();
        for (int i = 0; i < mCurrentGamePhases.size(); i++) {
            // Example: a round named "3. kolo" becomes "3" followed by the matches_leagues_round
            // string.
            mListGamePhases.add(mCurrentGamePhases.get(i).getName().replace(". kolo",
                    getString(R.string.matches_leagues_round)));
        }

        // Setup adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, mListGamePhases);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(dataAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Spinner index 0 maps to round number 1. Calling this first also creates
                // matchesAdapter before setSpinnerPosition uses it.
                getRoundMatchesDataAndDisplay(position + 1);
                matchesAdapter.setSpinnerPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        RequestHandler.addListener("Round_matches_request", this);
        // ExportService.getCurrent() is parsed as a number, so a current round of "5" selects
        // index 4 and requests round 5. A string that does not parse throws NumberFormatException.
        mSpinner.setSelection(Integer.decode(ExportService.getCurrent()) - 1);
        // This request also creates matchesAdapter, which must exist before the list is given it
        // below.
        getRoundMatchesDataAndDisplay(Integer.decode(ExportService.getCurrent()));
        listview.setAdapter(matchesAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener call in onViewCreated.
        RequestHandler.removeListener("Round_matches_request", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_matches;
    }

    /**
     * Reloads the round the spinner shows, as the spinner callback would.
     */
    @Override
    protected void forceReloadData() {
        getRoundMatchesDataAndDisplay(mSpinner.getSelectedItemPosition() + 1);
    }

    @Override
    public void onMatchesListLoaded(ArrayList<Match> matches) {
        // A null list stands for a failed load, and a successful one hides the splash again.
        showOnLoadingFailSplashScreen(matches == null);
        if (matches != null) {
            // The adapter is filled from ExportService.getMatches(), not from the matches
            // argument.
            matchesAdapter.setData(ExportService.getMatches());
        }
    }

    @Override
    public void onLoadingStarted(String tag) {

    }

    @Override
    public void onLoadingStopped(String tag) {
    }

    @Override
    public void onTaskError(String tag, String message) {
        Log.d("IVAN", "onTaskError");
        showOnLoadingFailSplashScreen(true);
    }

    // Request matches of the round with the given number and pass its id to the adapter
    private void getRoundMatchesDataAndDisplay(int roundPosition) {
        // Created lazily, so whichever caller comes first, onViewCreated or the spinner callback,
        // finds an adapter.
        if (matchesAdapter == null) {
            matchesAdapter = new MatchesAdapter(getActivity());
        }
        // Every round whose number equals roundPosition is requested. When none matches, nothing
        // is requested and the adapter keeps its previous round id.
        for (int i = 0; i < mCurrentGamePhases.size(); i++) {
            if (mCurrentGamePhases.get(i).getNumber() == roundPosition) {
                ExportService.getRoundMatches(this, mCurrentGamePhases.get(i));
                matchesAdapter.setRoundId(mCurrentGamePhases.get(i).getId());
            }
        }
    }
}
