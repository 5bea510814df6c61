/*
 * Lists every round of a minileague, each under a header with its name and, when a team sits out,
 * that team's name. It runs as a child of MinileagueDetailFragment and copies that parent's rounds
 * and teams when its view is created. For each round it joins a header view and a duels adapter
 * into one MergeAdapter that feeds a single list. The back key hides the fragment and dismisses
 * its loading dialog.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueRounds;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueTeam;
import cz.dornetix.fanliga.view.adapter.MinileagueDuelsAdapter;
import cz.dornetix.fanliga.view.fragment.dialog.LoadingDialog;

import java.util.ArrayList;

public class MinileagueScheduleFragment extends ProjectBaseFragment{

    private ListView mScheduleList;
    private MinileagueDuelsAdapter mDuelsAdapter;

    private MergeAdapter mAdapter;

    public ArrayList<MinileagueRounds> mRounds = new ArrayList<>();

    public ArrayList<MinileagueTeam> mTeams =  new ArrayList<>();

    private View.OnKeyListener mBackListener;

    public static final String TAG = MinileagueScheduleFragment.class.getSimpleName();

    public static final String TAG_LOADING_DIALOG = "dialog_loading_fragment";

    /**
     * The rounds are read from the parent fragment in onViewCreated, so the returned fragment must
     * be added under a MinileagueDetailFragment.
     */
    public static MinileagueScheduleFragment newInstance(ArrayList<MinileagueRounds> rounds){
        return new MinileagueScheduleFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        super.onViewCreated(view, savedInstanceState);

        mScheduleList = (ListView)view.findViewById(R.id.scheduleList);
        // The cast requires a MinileagueDetailFragment parent. Before the parent's detail has
        // loaded, both copied lists are empty and the schedule shows no rounds.
        mRounds.addAll(((MinileagueDetailFragment) getParentFragment()).getRounds());
        mTeams.addAll(((MinileagueDetailFragment) getParentFragment()).getTeams());

        mBackListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode== KeyEvent.KEYCODE_BACK ){
                    showLoading(false);
                    hide();
                    return true;
                }
                return false;
            }
        };
        // The root view must be focusable and focused to receive key events. Returning true on
        // back keeps the key from going further.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(mBackListener);

        mAdapter = new MergeAdapter();
        // Each header comes first and its duels follow, so the merged list reads round by round in
        // mRounds order.
        for(MinileagueRounds r : mRounds) {

            final LayoutInflater inflater = (LayoutInflater)getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View roundHeader = inflater.inflate(R.layout.header_duels, null);

            TextView round = (TextView)roundHeader.findViewById(R.id.homeTeamName);

            TextView odd = (TextView)roundHeader.findViewById(R.id.oddText);

            // A value of 0 means no team sits out, and the label keeps the visibility set in its
            // layout.
            int oddId = r.getNotPlayed();
            if(oddId != 0){
                odd.setVisibility(View.VISIBLE);
                // The label is filled only when a team id matches. Example: notPlayed 4 and team 4
                // named X gives the odd_label string followed by X.
                for(MinileagueTeam t : mTeams){
                    if(oddId == t.getId()){
                        odd.setText(getString(R.string.odd_label)+t.getName());
                    }
                }
            }

            round.setText(r.getName());
            // Each round gets its own adapter. After the loop, mDuelsAdapter holds the last
            // round's adapter.
            mDuelsAdapter = new MinileagueDuelsAdapter(getActivity(), mTeams);
            mDuelsAdapter.setData(r.getDuels());
            mAdapter.addView(roundHeader);
            mAdapter.addAdapter(mDuelsAdapter);
        }
        mScheduleList.setAdapter(mAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minileague_schedule;
    }

    private void hide() {


        // Hidden through the manager that holds this fragment, the parent's child manager.
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        ft.hide(this).commit();
    }

    /**
     * Works like the loading dialog in MinileagueDetailFragment, held by this fragment's own child
     * manager, except that the added dialog is also made cancelable.
     */
    public void showLoading(boolean show) {
        if (show && isAdded()) {
            if (getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG) != null) {
                return;
            }
            LoadingDialog d = new LoadingDialog();
            if (isAdded() && !getActivity().isFinishing()) {
                getChildFragmentManager().beginTransaction()
                        .add(d, TAG_LOADING_DIALOG).commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
                d.setCancelable(true);
            }
        } else {
            LoadingDialog d =
                    (LoadingDialog) getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
            if (d != null) {
                d.dismissAllowingStateLoss();
            }
        }
    }
}
