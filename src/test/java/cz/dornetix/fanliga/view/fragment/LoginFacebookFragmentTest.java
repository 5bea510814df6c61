/*
 * Drives Facebook sign-in from the login screen. It listens to the Volley request queue to count
 * roster requests and to catch the email check, and it uses the facebook.email system property to
 * shape the profile. A new user ends on the new-team screen after one roster request with no
 * loading dialog left. A profile without an email opens an email dialog whose entry leads to the
 * main screen. A pause and resume during the email check still reaches the new-team screen.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.RequestQueue;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.login.request.CheckemailRequest;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.activity.ProjectBaseActivity;
import cz.dornetix.fanliga.view.fragment.dialog.RegisterEmailDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginFacebookFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Set by each test to the login screen it opens; content() reads the fragment from it.
     */
    private FragmentActivity login;
    /** Roster requests queued and finished. */
    private final int[] roster = new int[2];

    @After
    public void resetProfile() {
        // Clears the property set in profileWithoutEmailAsksForItAndSignsIn, so an empty email
        // does not carry into later tests in the same JVM.
        System.clearProperty("facebook.email");
    }

    @Test
    public void newFacebookUserIsSignedInOnceAndAskedForTeam() throws Exception {
        openFacebookSignIn(R.id.btnLoginViaFb);

        // Waits for the new-team screen and for every queued roster request to finish. It then
        // requires exactly one request and no loading dialog left open.
        Host.idleUntil(() -> content() instanceof TeamNewFragment && roster[1] == roster[0]);
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ProjectBaseActivity.TAG_LOADING_DIALOG));
        assertEquals(1, roster[0]);
    }

    @Test
    public void profileWithoutEmailAsksForItAndSignsIn() throws Exception {
        // The test expects an empty facebook.email to make the signed-in profile come without an
        // email, which opens the email dialog.
        System.setProperty("facebook.email", "");
        login = (FragmentActivity) Host.loginScreen();
        // This path goes through the register screen's Facebook button instead of the login
        // screen's.
        Host.click(login.findViewById(R.id.btnLoginRegister));
        Host.click(login.findViewById(R.id.btnRegisterViaFb));
        Fragment fb = content();
        assertTrue(fb instanceof LoginFacebookFragment);

        Host.idleUntil(() -> fb.getChildFragmentManager().findFragmentByTag(RegisterEmailDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) fb.getChildFragmentManager().findFragmentByTag(RegisterEmailDialog.TAG);
        ((TextView) dialog.getDialog().findViewById(R.id.edtLoginEmail)).setText("karel@example.com");
        Host.click(dialog.getDialog().findViewById(R.id.btnRegister));

        // Entering the email and tapping the dialog's button must move on to MainActivity.
        assertTrue(Host.nextScreen(login) instanceof MainActivity);
    }

    @Test
    public void emailCheckPendingWhileTheAppPausesSignsInOnResume() throws Exception {
        boolean[] checking = new boolean[1];
        login = (FragmentActivity) Host.loginScreen();
        // Flags any queue event whose tag is the check-email tag, so the pause below happens only
        // once that check is under way.
        RequestHandler.getmQueue().addRequestEventListener((request, event) -> checking[0] |= CheckemailRequest.TAG.equals(request.getTag()));
        Host.click(login.findViewById(R.id.btnLoginViaFb));
        Host.idleUntil(() -> checking[0]);

        // Pauses and resumes the login activity while the check is pending; sign-in must still
        // complete afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);
        Host.idleUntil(() -> content() instanceof TeamNewFragment);
    }

    /**
     * The listener is added before the click, so no roster request sent by the sign-in is missed.
     * The fragment check right after the click requires the switch to the Facebook fragment to
     * happen during the click.
     */
    private void openFacebookSignIn(int button) throws Exception {
        login = (FragmentActivity) Host.loginScreen();
        RequestHandler.getmQueue().addRequestEventListener((request, event) -> {
            if ("Roster_request".equals(request.getTag()) && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                roster[0]++;
            } else if ("Roster_request".equals(request.getTag()) && event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                roster[1]++;
            }
        });
        Host.click(login.findViewById(button));
        assertTrue(content() instanceof LoginFacebookFragment);
    }

    /**
     * Reads whatever fragment currently fills the login screen's content container.
     */
    private Fragment content() {
        return login.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
