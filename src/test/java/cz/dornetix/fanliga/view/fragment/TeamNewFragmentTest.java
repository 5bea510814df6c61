/*
 * Robolectric tests for the new-team screen reached by signing in, run against the StandInServer
 * rule. Each test starts from the @Before sign-in. It fills in the login form, waits until the
 * content container holds a TeamNewFragment and keeps that fragment in teamNew. content() always
 * reads the live fragment in the container, while view() searches only teamNew's views. The tests
 * cover creating a team through the success screen to MainActivity, rejecting a blank or taken
 * name, and a double tap that must queue exactly one AddTeamRequest.
 */
package cz.dornetix.fanliga.view.fragment;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.export.entity.Locality;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.team.request.AddTeamRequest;
import cz.dornetix.fanliga.model.team.request.CheckTeamRequest;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.activity.ProjectBaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamNewFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    private FragmentActivity login;
    private Fragment teamNew;

    @Before
    public void signInWithoutTeam() throws Exception {
        login = (FragmentActivity) Host.loginScreen();
        ((TextView) login.findViewById(R.id.edtLoginUsername)).setText("eva");
        ((TextView) login.findViewById(R.id.edtLoginPassword)).setText("heslo123");
        Host.click(login.findViewById(R.id.btnLoginLoginToApp));
        Host.idleUntil(() -> content() instanceof TeamNewFragment);
        teamNew = content();
        // The sign-in's loading dialog must already be gone once TeamNewFragment is showing.
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ProjectBaseActivity.TAG_LOADING_DIALOG));
    }

    @Test
    public void freeNameCreatesTeamAndOpensMain() throws Exception {
        Spinner clubs = (Spinner) view(R.id.spinnerClub);
        Spinner localities = (Spinner) view(R.id.spinnerLocalities);
        // These counts depend on the club and locality data that StandInServer serves, so changing
        // that data changes these numbers.
        assertEquals(6, clubs.getCount());
        assertEquals(3, localities.getCount());
        clubs.setSelection(2);
        localities.setSelection(1);
        // The names are read from the selected items, so the success screen is checked against
        // whatever the spinners chose, not against fixed strings.
        String club = ((Team) clubs.getSelectedItem()).getName();
        String locality = ((Locality) localities.getSelectedItem()).getName();
        ((TextView) view(R.id.txtTeamName)).setText("Nový tým");
        Host.click(view(R.id.btnCreateTeam));

        Host.idleUntil(() -> content() instanceof TeamNewSuccessFragment);
        View success = content().getView();
        assertTrue(((TextView) success.findViewById(R.id.txtTeamName)).getText().toString().contains("Nový tým"));
        assertTrue(((TextView) success.findViewById(R.id.txtClub)).getText().toString().contains(club));
        assertTrue(((TextView) success.findViewById(R.id.txtLocality)).getText().toString().contains(locality));

        // The success fragment's continue button reuses the btnCreateTeam id.
        Host.click(success.findViewById(R.id.btnCreateTeam));
        Activity main = Host.nextScreen(login);
        assertTrue(main instanceof MainActivity);
        // This waits rather than asserts because the team name appears in MainActivity only after
        // its own loading finishes.
        Host.idleUntil(() -> Host.visibleTexts(main).contains("Nový tým"));
    }

    @Test
    public void emptyNameIsRefusedAndTakenNameGetsError() throws Exception {
        TextView name = (TextView) view(R.id.txtTeamName);
        name.setText("  ");
        Host.click(view(R.id.btnCreateTeam));
        // This is checked right after the click: a name of only spaces counts as empty, so no
        // CheckTeamRequest may start and the field gets the must-be-set error.
        assertFalse(RequestHandler.isTaskRunning(CheckTeamRequest.TAG));
        assertEquals(login.getString(R.string.register_field_must_be_set), String.valueOf(name.getError()));

        name.setText("FC Karel");
        Host.click(view(R.id.btnCreateTeam));
        // The server is expected to report "FC Karel" as taken; the error arrives only after the
        // check answers, hence the wait, and the screen must not move on.
        Host.idleUntil(() -> login.getString(R.string.new_team_team_name_exists).equals(String.valueOf(name.getError())));
        assertTrue(content() instanceof TeamNewFragment);
    }

    @Test
    public void secondTapWhileTheNameIsCheckedAddsNoSecondTeam() throws Exception {
        // A one-element array lets the lambda change the count.
        int[] adds = new int[1];
        // The listener is registered before any tap and counts only queue events of
        // AddTeamRequest, so a second team shows up as adds[0] == 2.
        RequestHandler.getmQueue().addRequestEventListener((request, event) -> {
            if (AddTeamRequest.TAG.equals(request.getTag()) && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                adds[0]++;
            }
        });
        ((TextView) view(R.id.txtTeamName)).setText("Nový tým");
        // Plain performClick handles the tap without running queued looper tasks, so the first
        // name check is still pending when the second tap comes.
        view(R.id.btnCreateTeam).performClick();
        // a frame passes (ButterKnife takes taps again), no answer has come yet, and the user taps again
        shadowOf(Looper.getMainLooper()).runOneTask();
        view(R.id.btnCreateTeam).performClick();

        // This waits for both requests to finish, so a late second AddTeamRequest would be counted
        // before the assertion.
        Host.idleUntil(() -> content() instanceof TeamNewSuccessFragment
                && !RequestHandler.isTaskRunning(CheckTeamRequest.TAG) && !RequestHandler.isTaskRunning(AddTeamRequest.TAG));
        assertEquals(1, adds[0]);
    }

    private Fragment content() {
        // This reads the fragment currently in the container, which changes as the flow moves on.
        return login.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private View view(int id) {
        // This searches only teamNew's view, so it is meaningful only while that fragment is the
        // one on screen.
        return teamNew.getView().findViewById(id);
    }
}
