/*
 * Form for creating a new team: a name field plus club and locality spinners filled from
 * ExportService. A tap on the create button checks the name locally, then asks TeamService whether
 * it is taken. onCheckTeam either marks the field or builds an AddTeam and sends it, and
 * onTeamAdded opens the success screen with that same object. Listeners are registered in onResume
 * and removed in onPause, so responses reach the form only while it is resumed.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Locality;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.team.TeamService;
import cz.dornetix.fanliga.model.team.entity.AddTeam;
import cz.dornetix.fanliga.model.team.entity.AddTeamResponse;
import cz.dornetix.fanliga.model.team.entity.CheckTeam;
import cz.dornetix.fanliga.model.team.listener.TeamListener;
import cz.dornetix.fanliga.model.team.request.AddTeamRequest;
import cz.dornetix.fanliga.model.team.request.CheckTeamRequest;
import cz.dornetix.fanliga.view.activity.ProjectBaseActivity;
import cz.dornetix.fanliga.view.adapter.LocationSpinnerAdapter;
import cz.dornetix.fanliga.view.adapter.TeamSpinnerAdapter;

public class TeamNewFragment extends ProjectBaseFragment implements LoadingListener, TeamListener {

    @InjectView(R.id.txtTeamName)
    EditText txtTeamName;
    @InjectView(R.id.spinnerLocalities)
    Spinner spinnerLocality;
    @InjectView(R.id.spinnerClub)
    Spinner spinnerClub;
    @InjectView(R.id.txtAgreements)
    TextView txtAgreements;
    @InjectView(R.id.txtError)
    TextView txtError;
    @InjectView(R.id.btnCreateTeam)
    Button btnCreateTeam;
    private LocationSpinnerAdapter localitySpinnerAdapter;
    private TeamSpinnerAdapter clubSpinnerAdapter;
    /**
     * Holds the request last sent by createTeam, so onTeamAdded can pass it to the success screen.
     * It stays null until a name check passes.
     */
    private AddTeam addTeam;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_team_name;
    }


    public static TeamNewFragment newInstance() {
        return new TeamNewFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        RequestHandler.addListener(AddTeamRequest.TAG, this);
        RequestHandler.addListener(CheckTeamRequest.TAG, this);
        TeamService.addAddTeamListener(this);
    }

    @Override
    public void onPause() {
        RequestHandler.removeListener(AddTeamRequest.TAG, this);
        RequestHandler.removeListener(CheckTeamRequest.TAG, this);
        TeamService.removeAddTeamListener(this);
        super.onPause();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Html.fromHtml turns the markup in the string resource into styled text.
        txtAgreements.setText(Html.fromHtml(getString(R.string.new_team_agreements_text)));

        clubSpinnerAdapter = new TeamSpinnerAdapter(getActivity(), ExportService.getTeamList());
        clubSpinnerAdapter.setDropDownViewResource(R.layout.item_new_team_synot);
        spinnerClub.setAdapter(clubSpinnerAdapter);

        // createTeam casts the selected spinner items to Team and Locality, which relies on these
        // adapters holding exactly those types.
        localitySpinnerAdapter = new LocationSpinnerAdapter(getActivity(), ExportService.getConfig().getmLocalities());
        spinnerLocality.setAdapter(localitySpinnerAdapter);
    }

    /**
     * A tap while a name check or an add is still on its way does nothing, so one team is sent.
     */
    @OnClick(R.id.btnCreateTeam)
    public void btnCreateTeamClick() {
        if (RequestHandler.isTaskRunning(CheckTeamRequest.TAG) || RequestHandler.isTaskRunning(AddTeamRequest.TAG)) {
            return;
        }
        if(validateTeamName()) {
            // The server checks the name, and the team is created only from its answer in
            // onCheckTeam.
            validateRemote(txtTeamName.getText().toString());
        }
    }

    private void validateRemote(String teamName) {
        TeamService.checkTeam(teamName);
    }

    private boolean validateTeamName() {
        boolean formValid = true;
        if (formValid) {
            txtTeamName.setError(null);
            // The name is trimmed only for this check: "  Lions " passes and is sent with its
            // spaces, while "   " fails with the must-be-set error.
            if (txtTeamName.getText().toString().trim().isEmpty()) {
                txtTeamName.setError(getResources().getString(R.string.register_field_must_be_set));
                formValid = false;
            }
        }
        return formValid;
    }

    @Override
    public void onTeamAdded(AddTeamResponse addTeamResponse) {
        // A false status leaves the form as it is, with no error shown.
        if (addTeamResponse.isStatus()) {
            ((ProjectBaseActivity)getActivity()).showFragment(TeamNewSuccessFragment.newInstance(addTeam), false, TeamNewSuccessFragment.class.getSimpleName());
        }
    }

    @Override
    public void onCheckTeam(CheckTeam checkTeam) {
        // Clears an earlier error first, so a name that is free no longer shows it.
        txtTeamName.setError(null);
        if(checkTeam.isTeamRegistered()) {
            txtTeamName.setError(getString(R.string.new_team_team_name_exists));
        } else {
            createTeam();
        }
    }

    private void createTeam() {
        String teamName = txtTeamName.getText().toString();
        // Read when the answer arrives, so the club and locality sent are those selected at that
        // moment, not at the tap.
        Team club = (Team) spinnerClub.getSelectedItem();
        Locality locality = (Locality) spinnerLocality.getSelectedItem();

        addTeam = new AddTeam(teamName, club, locality);
        TeamService.addTeam(addTeam);
    }

    @Override
    public void onLoadingStarted(String taskTag) {

    }

    @Override
    public void onLoadingStopped(String taskTag) {

    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {

    }

    @OnClick(R.id.txtAgreements)
    public void txtAgreementsClick() {
        String url = "http://league.example/pravidla";
        // ACTION_VIEW lets any installed app that handles the address open the rules page.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
