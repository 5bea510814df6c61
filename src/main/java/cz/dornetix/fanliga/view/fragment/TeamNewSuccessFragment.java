/*
 * Shows the outcome of a team registration. newInstance stores an AddTeam in the fragment
 * arguments, onCreate reads it back, and onViewCreated fills three text views with HTML-rendered
 * strings built from the team name, club name and locality name. The button click casts the host
 * activity to LoginActivity and asks it to start the main activity.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.team.entity.AddTeam;
import cz.dornetix.fanliga.view.activity.LoginActivity;

/**
 * Fragment with success team registration screen.
 */
public class TeamNewSuccessFragment extends ProjectBaseFragment {

    /**
     * Bundle key under which newInstance writes the AddTeam and onCreate reads it back.
     */
    private static final String ARG_ADDTEAM = "ARG_ADDTEAM";

    /**
     * Null until onCreate reads it; onViewCreated dereferences it, so the fragment must come from
     * newInstance with a non-null AddTeam.
     */
    private AddTeam addTeam;

    @InjectView(R.id.txtTeamName)
    TextView txtTeamName;

    @InjectView(R.id.txtClub)
    TextView txtClub;

    @InjectView(R.id.txtLocality)
    TextView txtLocality;

    @InjectView(R.id.btnCreateTeam)
    Button btnCreateTeam;

    public static TeamNewSuccessFragment newInstance(AddTeam addTeam) {
        Bundle args = new Bundle();
        // Storing the team in arguments lets it survive the system recreating the fragment,
        // because Android restores arguments.
        args.putSerializable(ARG_ADDTEAM, addTeam);
        TeamNewSuccessFragment fragment = new TeamNewSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-instantiates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public TeamNewSuccessFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments addTeam stays null, and onViewCreated then fails on its first line.
        if (getArguments() != null) {
            addTeam = (AddTeam) getArguments().getSerializable(ARG_ADDTEAM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getString inserts the value into the format resource, and Html.fromHtml renders any
        // markup in it instead of showing the tags as text.
        txtTeamName.setText(Html.fromHtml(getString(R.string.new_team_team_success_team_name, addTeam.getTeam())));
        // getClub() here and getLocality() below must both be non-null.
        txtClub.setText(Html.fromHtml(getString(R.string.new_team_success_added_to_club_league, addTeam.getClub().getName())));
        txtLocality.setText(Html.fromHtml(getString(R.string.new_team_success_added_locality_league, addTeam.getLocality().getName())));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_team_success;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btnCreateTeam)
    public void btnCreateTeamClick() {
        // The cast only works while LoginActivity hosts this fragment; any other host throws
        // ClassCastException.
        LoginActivity activity = (LoginActivity) getActivity();
        activity.startMainActivity();
    }

}
