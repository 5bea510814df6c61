/*
 * Drives the login screen against the StandInServer rule. It covers sign-in and logout, a wrong
 * password, a refused under-18 user with repeated attempts, and recreation of the screen while the
 * roster loads. The error and loading dialogs are looked up by their tags from
 * ProjectBaseActivity. Their presence or absence is the main signal of request state. Server
 * answers arrive asynchronously, so each check first waits with Host.idleUntil.
 */
package cz.dornetix.fanliga.view.activity;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void signInOpensMainAndLogoutReturnsToLoginWithRememberedUsername() throws Exception {
        // Host.signIn returns the screen that opens after signing in.
        Activity main = Host.signIn("karel@example.com", "heslo123");
        assertTrue(main instanceof MainActivity);

        Host.click(main.findViewById(R.id.btn_logout));

        Activity login = Host.nextScreen(main);
        assertTrue(login instanceof LoginActivity);
        // Logout finishes MainActivity and opens login with the username filled in and the
        // password empty.
        assertTrue(main.isFinishing());
        assertEquals("karel@example.com", ((EditText) login.findViewById(R.id.edtLoginUsername)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.edtLoginPassword)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndHidesLoading() throws Exception {
        Activity login = Host.loginScreen();
        signIn(login, "karel", "spatne");

        // The error dialog appears only once the server has answered, hence the wait before
        // reading it.
        Host.idleUntil(() -> fragment(login, ProjectBaseActivity.TAG_ERROR_DIALOG) != null);
        assertEquals("Špatné přihlašovací jméno nebo heslo.", errorMessage(login));
        // No loading dialog is left open, and no further screen was started.
        assertNull(fragment(login, ProjectBaseActivity.TAG_LOADING_DIALOG));
        assertNull(Host.next(login));
    }

    @Test
    public void userUnder18GetsErrorDialog() throws Exception {
        Calendar dob = Calendar.getInstance();
        // Sixteen years before today, so the account is under 18 on any date the test runs.
        dob.add(Calendar.YEAR, -16);
        // The user is registered directly on the server so that the login itself meets the age
        // check.
        post("prihlaseni/api/1.0/register", "email=mlady@example.com&nickname=mlady&pass=heslo123&pass_again=heslo123"
                + "&dob[day]=" + dob.get(Calendar.DAY_OF_MONTH) + "&dob[month]=" + (dob.get(Calendar.MONTH) + 1)
                + "&dob[year]=" + dob.get(Calendar.YEAR));
        Activity login = Host.loginScreen();
        signIn(login, "mlady", "heslo123");

        Host.idleUntil(() -> fragment(login, ProjectBaseActivity.TAG_ERROR_DIALOG) != null);
        assertEquals(login.getString(R.string.login_age_under_18_message), errorMessage(login));
        assertNull(fragment(login, ProjectBaseActivity.TAG_LOADING_DIALOG));
        assertNull(Host.next(login));

        // a second attempt shows the loading dialog again, after the age error and after a wrong password
        for (int attempt = 0; attempt < 2; attempt++) {
            ((DialogFragment) fragment(login, ProjectBaseActivity.TAG_ERROR_DIALOG)).dismiss();
            ((EditText) login.findViewById(R.id.edtLoginPassword)).setText("spatne");
            // A direct performClick, not Host.click, so the loading dialog can be checked before
            // the request is answered.
            login.findViewById(R.id.btnLoginLoginToApp).performClick();
            ((FragmentActivity) login).getSupportFragmentManager().executePendingTransactions();
            // The loading dialog is shown again after the earlier error was dismissed.
            assertNotNull(fragment(login, ProjectBaseActivity.TAG_LOADING_DIALOG));
            // Waits for both conditions, so the next iteration starts only after the loading
            // dialog has closed.
            Host.idleUntil(() -> fragment(login, ProjectBaseActivity.TAG_ERROR_DIALOG) != null
                    && fragment(login, ProjectBaseActivity.TAG_LOADING_DIALOG) == null);
        }
    }

    @Test
    public void loginScreenRecreatedWhileTheRosterLoadsOpensMainItself() throws Exception {
        Activity login = Host.loginScreen();
        // Robolectric's ActivityController, read from the shadow, hands back whichever instance
        // replaced login after recreate().
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(login), "controller");
        // The listener fires when the request tagged "Roster_request" starts, which is after the
        // sign-in succeeds but before its data arrives.
        RequestHandler.addListener("Roster_request", new LoadingListener() {
            @Override
            public void onLoadingStarted(String taskTag) {
                login.recreate(); // e.g. the phone is turned: runs before the roster arrives
            }

            @Override
            public void onLoadingStopped(String taskTag) {
            }

            @Override
            public void onTaskError(String taskTag, String errorMessage) {
            }
        });
        signIn(login, "karel", "heslo123");
        // Waits until recreate() has produced a new activity instance.
        Host.idleUntil(() -> controller.get() != login);
        Activity again = controller.get();

        // The recreated instance still goes on to MainActivity and finishes.
        assertTrue(Host.nextScreen(again) instanceof MainActivity);
        assertTrue(again.isFinishing());
    }

    private static void signIn(Activity login, String user, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.edtLoginUsername)).setText(user);
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText(password);
        Host.click(login.findViewById(R.id.btnLoginLoginToApp));
    }

    /**
     * Returns null when no fragment with the tag is attached. The activity must be a
     * FragmentActivity.
     */
    private static Object fragment(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Fails if the dialog fragment has no Dialog yet. Otherwise it reads the text of its
     * R.id.message view.
     */
    private static String errorMessage(Activity activity) {
        DialogFragment dialog = (DialogFragment) fragment(activity, ProjectBaseActivity.TAG_ERROR_DIALOG);
        assertNotNull(dialog.getDialog());
        return ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString();
    }

    private static void post(String path, String form) throws Exception {
        // The server's base address is read from the fanliga.server system property.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fanliga.server") + "/" + path).openConnection();
        // setDoOutput makes the connection send the form as a POST body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Only the square brackets are percent-encoded. Everything else in the form is sent as
            // written.
            out.write(form.replace("[", "%5B").replace("]", "%5D").getBytes(StandardCharsets.UTF_8));
        }
        // Fails on any status other than 200.
        assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
        c.disconnect();
    }
}
