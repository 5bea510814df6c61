/*
 * Lets the user pick a captain and up to three substitutions for a Roster, then save it. showData
 * fills a captain spinner, three bench spinners and three out-player panels from the roster. Each
 * user choice is sent to RosterService and is not applied to the local roster. onRosterLoaded
 * redraws everything from a new roster, and save progress and errors arrive through the loading
 * callbacks. The roster must come from newInstance before the view is created, listeners live from
 * onViewCreated to onDestroyView, and the parent fragment must be a RosterFragment.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.MutualMatch;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.SaveRosterResponse;
import cz.dornetix.fanliga.model.roster.entity.Substitution;
import cz.dornetix.fanliga.model.roster.entity.action.SetCaptainAction;
import cz.dornetix.fanliga.model.roster.listener.RosterListener;
import cz.dornetix.fanliga.model.roster.listener.SaveRosterListener;
import cz.dornetix.fanliga.model.roster.request.SaveRosterRequest;
import cz.dornetix.fanliga.view.adapter.SubstitutionSpinnerAdapter;
import cz.dornetix.fanliga.view.custom.RosterPlayerLinearLayout;

import java.util.ArrayList;

public class RosterSettingsFragment extends Fragment implements RosterListener, SaveRosterListener, LoadingListener {


    public static final String TAG = RosterSettingsFragment.class.getSimpleName();
    private Roster mRoster;

    private Spinner mCaptainSpinner;
    private AdapterView.OnItemSelectedListener mCaptainListener;
    private SubstitutionSpinnerAdapter mCaptainAdapter;

    private Spinner mSub1Spinner;
    private AdapterView.OnItemSelectedListener mSub1Listener;
    private SubstitutionSpinnerAdapter mSub1Adapter;
    private RosterPlayerLinearLayout mSub1Out;

    private Spinner mSub2Spinner;
    private AdapterView.OnItemSelectedListener mSub2Listener;
    private SubstitutionSpinnerAdapter mSub2Adapter;
    private RosterPlayerLinearLayout mSub2Out;

    private Spinner mSub3Spinner;
    private AdapterView.OnItemSelectedListener mSub3Listener;
    private SubstitutionSpinnerAdapter mSub3Adapter;
    private RosterPlayerLinearLayout mSub3Out;

    /**
     * The roster is stored in the field, not in the arguments, so a fragment recreated by the
     * system starts with mRoster null.
     */
    public static RosterSettingsFragment newInstance(Roster roster) {

        RosterSettingsFragment fragment = new RosterSettingsFragment();
        fragment.mRoster = roster;
        return fragment;
    }


    /**
     * Rebuilds every control from the given roster and makes it the current one. For the captain
     * and each of the three slots it removes the spinner's listener, swaps the adapter, presets
     * the selection without animation and then attaches a fresh listener.
     */
    private void showData(Roster roster) {
        mRoster = roster;

        ArrayList<RosterPlayer> mBasePlayers = mRoster.getBasePlayers();

        //captain spinner
        mCaptainAdapter = new SubstitutionSpinnerAdapter(getActivity(), mRoster.getBasePlayers(), R.string.pick_base_player);
        mCaptainSpinner.setOnItemSelectedListener(null);
        mCaptainSpinner.setAdapter(mCaptainAdapter);
        // Spinner positions are one higher than list indexes: a captain at index 3 selects
        // position 4, and a captain missing from the base players gives indexOf -1 and so position
        // 0.
        mCaptainSpinner.setSelection(mBasePlayers.indexOf(mRoster.getCaptainPlayer()) + 1, false);
        mCaptainSpinner.setOnItemSelectedListener(mCaptainListener);
        mCaptainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("RosterSettingsFragment", "captain value: " + mCaptainAdapter.getItem(position));
                // A captain change goes to RosterService as a SetCaptainAction; mRoster itself is
                // not modified here.
                RosterPlayer newCaptain = mCaptainAdapter.getItem(position);
                RosterService.performAction(new SetCaptainAction(newCaptain), false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Substitution[] sub = mRoster.getSubstitutions();

        //substitution #1
        ArrayList<RosterPlayer> sub1BenchList = getBenchListForSubstitution(0);

        mSub1Adapter = new SubstitutionSpinnerAdapter(getActivity(), sub1BenchList, R.string.pick_bench_player);
        mSub1Spinner.setOnItemSelectedListener(null);
        mSub1Spinner.setAdapter(mSub1Adapter);
        mSub1Spinner.setSelection(getSelectedBenchIndex(sub[0], sub1BenchList), false);
        mSub1Spinner.setOnItemSelectedListener(mSub1Listener);
        mSub1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RosterPlayer selected = mSub1Adapter.getItem(position);
                onBenchPlayerSubSelected(0, selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The out-player panel is shown only when this slot has an incoming player, because its
        // candidates are filtered by that player's post and team; otherwise the panel is hidden.
        if (sub[0] != null && sub[0].getIn() != null) {
            mSub1Out.setVisibility(View.VISIBLE);
            mSub1Out.setData(getBasePlayersForSubstitution(0), sub[0].getOut());
            mSub1Out.setListener(new RosterPlayerLinearLayout.RosterPlayerSelectionListener() {
                @Override
                public void onPlayerSelected(RosterPlayer player) {
                    onBasePlayerSubSelected(0, player);
                }
            });

        } else {
            mSub1Out.setVisibility(View.GONE);
        }


        //substitution #2
        ArrayList<RosterPlayer> sub2BenchList = getBenchListForSubstitution(1);

        mSub2Adapter = new SubstitutionSpinnerAdapter(getActivity(), sub2BenchList, R.string.pick_bench_player);
        mSub2Spinner.setOnItemSelectedListener(null);
        mSub2Spinner.setAdapter(mSub2Adapter);
        mSub2Spinner.setSelection(getSelectedBenchIndex(sub[1], sub2BenchList), false);

        mSub2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RosterPlayer selected = mSub2Adapter.getItem(position);
                onBenchPlayerSubSelected(1, selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        if (sub[1] != null && sub[1].getIn() != null) {
            mSub2Out.setVisibility(View.VISIBLE);
            mSub2Out.setData(getBasePlayersForSubstitution(1), sub[1].getOut());
            mSub2Out.setListener(new RosterPlayerLinearLayout.RosterPlayerSelectionListener() {
                @Override
                public void onPlayerSelected(RosterPlayer player) {
                    onBasePlayerSubSelected(1, player);
                }
            });
        } else {
            mSub2Out.setVisibility(View.GONE);
        }


        ArrayList<RosterPlayer> sub3BenchList = getBenchListForSubstitution(2);
        mSub3Adapter = new SubstitutionSpinnerAdapter(getActivity(), sub3BenchList, R.string.pick_bench_player);
        mSub3Spinner.setOnItemSelectedListener(null);
        mSub3Spinner.setAdapter(mSub3Adapter);
        mSub3Spinner.setSelection(getSelectedBenchIndex(sub[2], sub3BenchList), false);

        mSub3Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RosterPlayer selected = mSub3Adapter.getItem(position);
                onBenchPlayerSubSelected(2, selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (sub[2] != null && sub[2].getIn() != null) {
            mSub3Out.setVisibility(View.VISIBLE);
            mSub3Out.setData(getBasePlayersForSubstitution(2), sub[2].getOut());
            mSub3Out.setListener(new RosterPlayerLinearLayout.RosterPlayerSelectionListener() {
                @Override
                public void onPlayerSelected(RosterPlayer player) {
                    onBasePlayerSubSelected(2, player);
                }
            });

        } else {
            mSub3Out.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the slot's current incoming player and records the chosen base player as the one going
     * out. This relies on getIn() being non-null, which holds because the panel is only shown in
     * that case.
     */
    private void onBasePlayerSubSelected(int subIndex, RosterPlayer selectedPlayer) {
        Log.d("Subs", "Base Player sub selected: " + subIndex + "  :" + selectedPlayer.getPlayer().getLastName());
        RosterPlayer in = mRoster.getSubstitutions()[subIndex].getIn();
        RosterService.setSubstitution(subIndex, in, selectedPlayer);
    }

    /**
     * A bench pick sets the incoming player and passes null as the outgoing one, so an earlier out
     * choice for the slot is dropped. A null pick clears the whole substitution.
     */
    private void onBenchPlayerSubSelected(int subIndex, RosterPlayer selectedPlayer) {
        if (selectedPlayer != null) {
            Log.d("Subs", "Bench Player sub selected:" + subIndex + "  :" + selectedPlayer.getPlayer().getLastName());
            RosterService.setSubstitution(subIndex, selectedPlayer, null);
        } else {
            RosterService.clearSubstitution(subIndex);
        }
    }

    /**
     * Builds the out-player choices for one slot. These are the base players in the incoming
     * player's post, minus those already going out in the other slots. Each is paired with an
     * error text, or with null when no check applies. subs[subIndex] and its incoming player must
     * be non-null.
     */
    private ArrayList<Pair<String, RosterPlayer>> getBasePlayersForSubstitution(int subIndex) {
        ArrayList<Pair<String, RosterPlayer>> result = new ArrayList<Pair<String, RosterPlayer>>();

        Substitution other1 = null;
        Substitution other2 = null;

        Substitution[] subs = mRoster.getSubstitutions();
        // Collects the other two slots in order: for subIndex 1 this gives other1 = subs[0] and
        // other2 = subs[2]. If subs[0] is null, subs[2] lands in other1 instead, which still
        // excludes the same players.
        for (int i = 0; i < Roster.SIZE_SUBSTITUTIONS; i++) {
            if (i != subIndex) {
                if (other1 == null) {
                    other1 = subs[i];
                } else if (other2 == null) {
                    other2 = subs[i];
                }
            }
        }

        Substitution thisSub = subs[subIndex];

        // The candidate pool is the roster's players in the incoming player's post, so a forward
        // can only be swapped for a forward.
        RosterPlayer[] players = null;

        // If bench player is set.
        switch (thisSub.getIn().getPost()) {
            case FORWARD:
                players = mRoster.getForwards();
                break;
            case DEFENDER:
                players = mRoster.getDefenders();
                break;
            case MIDFIELDER:
                players = mRoster.getMidfielders();
                break;
        }

        for (RosterPlayer candidate : players) {
            String error = null;
            // Players already going out in another slot are dropped from the list entirely, not
            // shown with an error.
            if (
                    (other1 == null || other1.getOut() == null || !other1.getOut().equals(candidate))
                            && (other2 == null || other2.getOut() == null || !other2.getOut().equals(candidate))) {

                //captain cannot be substituted
                if (candidate.isCaptain()) {
                    // Each later check overwrites error. When several apply, the mutual-match
                    // message wins over the same-team message, which wins over the captain
                    // message.
                    error = String.format(getString(R.string.error_captain), candidate.getPlayer().getLastName());
                }

                //same team
                if (candidate.getTeam().equals(thisSub.getIn().getTeam())) {
                    error = String.format(getString(R.string.error_same_team), candidate.getPlayer().getLastName(), candidate.getTeam().getName());
                }

                //mutual match
                for (MutualMatch m : mRoster.getMutualMatches()) {
                    // Only the first mutual match that involves both players is reported.
                    if (m.isMutual(thisSub.getIn(), candidate)) {
                        error = String.format(getString(R.string.error_same_match), candidate.getPlayer().getLastName(), m.getTeam1().getName(), m.getTeam2().getName());
                        break;
                    }
                }

                // Candidates with an error are still added; the error text travels with the player
                // in the Pair.
                result.add(new Pair<String, RosterPlayer>(error, candidate));
            }
        }

        return result;
    }

    /**
     * Lists the bench players that can come in for one slot: the whole bench except players coming
     * in through either other slot. Example: with bench A, B, C and B in slot 0, slot 1 gets A, C,
     * while slot 0 still gets A, B, C.
     */
    private ArrayList<RosterPlayer> getBenchListForSubstitution(int subIndex) {
        ArrayList<RosterPlayer> result = new ArrayList<RosterPlayer>();

        Substitution other1 = null;
        Substitution other2 = null;

        Substitution[] subs = mRoster.getSubstitutions();
        for (int i = 0; i < Roster.SIZE_SUBSTITUTIONS; i++) {
            if (i != subIndex) {
                if (other1 == null) {
                    other1 = subs[i];
                } else if (other2 == null) {
                    other2 = subs[i];
                }
            }
        }

        for (RosterPlayer p : mRoster.getBench()) {
            boolean add = true;
            if (other1 != null && other1.getIn() != null && other1.getIn().equals(p)) {
                add = false;
            }
            if (other2 != null && other2.getIn() != null && other2.getIn().equals(p)) {
                add = false;
            }

            if (add) {
                result.add(p);
            }
        }

        return result;
    }

    /**
     * Uses the same one-based offset as the captain spinner: an incoming player at list index 2
     * gives position 3. A missing substitution, a missing incoming player or a player absent from
     * the list gives 0.
     */
    private int getSelectedBenchIndex(Substitution s, ArrayList<RosterPlayer> players) {
        if (s != null && s.getIn() != null && players.contains(s.getIn())) {
            return players.indexOf(s.getIn()) + 1;

        } else {
            return 0;
        }
    }

    /**
     * Passes the parent RosterFragment's isNext() flag to RosterService.saveRoster; a parent of
     * any other type makes the cast fail.
     */
    private void saveRoster() {
        RosterService.saveRoster(((RosterFragment) getParentFragment()).isNext());
        Log.d("dev", "next " + ((RosterFragment) getParentFragment()).mRoster.isNextRoundEnabled());
    }

    /**
     * After a save the parent reloads its data and then handles back. response.isStatus() is only
     * logged, so both steps run whatever its value.
     */
    @Override
    public void onRosterSaved(SaveRosterResponse response) {
        Log.d("SaveRoster", "onRosterSaved: " + response.isStatus());
        // Reload
        ((RosterFragment) getParentFragment()).updateData();
        // Show overview.
        ((RosterFragment) getParentFragment()).onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_roster_settings, null);
        mCaptainSpinner = (Spinner) v.findViewById(R.id.spinner_captain);
        mSub1Spinner = (Spinner) v.findViewById(R.id.spinner_sub_1);
        mSub2Spinner = (Spinner) v.findViewById(R.id.spinner_sub_2);
        mSub3Spinner = (Spinner) v.findViewById(R.id.spinner_sub_3);

        mSub1Out = (RosterPlayerLinearLayout) v.findViewById(R.id.out_sub_1);
        mSub2Out = (RosterPlayerLinearLayout) v.findViewById(R.id.out_sub_2);
        mSub3Out = (RosterPlayerLinearLayout) v.findViewById(R.id.out_sub_3);


        v.findViewById(R.id.save_roster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRoster();
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showData runs before the listeners are registered, so the first render uses the roster
        // given to newInstance.
        showData(mRoster);
        RosterService.addRosterListener(this);
        RosterService.addSaveRosterListener(this);
        RequestHandler.addListener(SaveRosterRequest.TAG, this);
    }

    @Override
    public void onDestroyView() {
        // Removes the same three listeners added in onViewCreated, so no callbacks reach this
        // fragment's discarded spinners and panels.
        super.onDestroyView();
        RosterService.removeSaveRosterListener(this);
        RosterService.removeRosterListener(this);
        RequestHandler.removeListener(SaveRosterRequest.TAG, this);
    }

    @Override
    public void onRosterLoaded(Roster roster) {
        showData(roster);

    }

    /**
     * Each loading and error callback acts only for SaveRosterRequest.TAG, toggling the parent's
     * loading view or showing its error dialog.
     */
    @Override
    public void onLoadingStarted(String taskTag) {
        if (taskTag.equals(SaveRosterRequest.TAG)) {
            ((RosterFragment) getParentFragment()).showLoading();
        }
    }

    @Override
    public void onLoadingStopped(String taskTag) {
        if (taskTag.equals(SaveRosterRequest.TAG)) {
            ((RosterFragment) getParentFragment()).hideLoading(false);
        }
    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {
        if (taskTag.equals(SaveRosterRequest.TAG)) {
            ((RosterFragment) getParentFragment()).showMessageDialog(getString(R.string.error), errorMessage);
        }
    }
}
