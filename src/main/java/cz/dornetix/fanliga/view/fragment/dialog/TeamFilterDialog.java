/*
 * Shows the teams passed in through the fragment arguments as a grid and reports the user's choice
 * to the target fragment through TeamFilterListener. newInstance packs the team list and the
 * single-selection flag into a Bundle, and onDialogPrepared reads them back, binds the adapter and
 * wires the confirm button. In single mode one tap selects a team and confirms at once. Otherwise
 * taps toggle teams in and out of the selection until confirm is pressed. An empty selection is
 * reported as every team.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.view.adapter.TeamFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeamFilterDialog extends CustomDialog implements TeamFilterAdapter.OnTeamClickListener {

    public static final String TAG = TeamFilterDialog.class.getSimpleName();

    GridView mTeamGrid;
    Button btnConfirm;

    private List<Team> mTeamList;
    /**
     * Starts empty and is filled only through onTeamClick, so pressing confirm with no taps takes
     * the all-teams branch in onConfirmClick.
     */
    private List<Team> mSelectedTeamList = new ArrayList<>();
    private boolean mSingleTeamOnly;

    public static TeamFilterDialog newInstance(ArrayList<Team> teamList, boolean singleTeamOnlySelection) {
        TeamFilterDialog dialog = new TeamFilterDialog();
        Bundle b = new Bundle();
        b.putSerializable("team", teamList);
        b.putBoolean("single", singleTeamOnlySelection);
        dialog.setArguments(b);
        return dialog;
    }

    private void onConfirmClick() {
        // nothing selected means all teams
        if (mSelectedTeamList.isEmpty()) {
            mSelectedTeamList = new ArrayList<>(mTeamList);
        }
        // The target fragment must implement TeamFilterListener, or the cast below throws a
        // ClassCastException.
        if((getTargetFragment()!= null)) {
            ((TeamFilterListener) getTargetFragment()).onTeamsSelected(mSelectedTeamList);
        } else {
            Log.e(TAG,"No TargetFragment found!");
        }
        dismiss();
    }

    @Override protected void onDialogPrepared(Dialog d) {
        super.onDialogPrepared(d);

        mTeamGrid = (GridView) d.findViewById(R.id.team_grid);
        btnConfirm = (Button) d.findViewById(R.id.confirm_button);

        // The keys "team" and "single" must match those written in newInstance.
        mTeamList = (List<Team>) getArguments().getSerializable("team");
        mSingleTeamOnly = getArguments().getBoolean("single");
        TeamFilterAdapter adapter = new TeamFilterAdapter(getActivity(),this);
        mTeamGrid.setAdapter(adapter);
        adapter.setData(mTeamList);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    @Override public void onTeamClick(Team team) {
        // Single mode adds the tapped team and confirms right away, so the reported list holds
        // just that team.
        if(mSingleTeamOnly) {
            mSelectedTeamList.add(team);
            onConfirmClick();
        } else {
            // A second tap on the same team removes it again; contains and remove compare with
            // Team.equals.
            if(mSelectedTeamList.contains(team)) {
                mSelectedTeamList.remove(team);
            } else {
                mSelectedTeamList.add(team);
            }
        }
    }

    @Override protected View onCreateDialogContent(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_team_filter, null);
    }

    public interface TeamFilterListener {
        public void onTeamsSelected(List<Team> list);
    }
}
