/*
 * Opens the forgotten-password form from the login screen and checks its message line. A known
 * email gets the check-your-email text in green. A blank email is refused before any request, with
 * field and form errors. An unknown email gets the error text in the app's primary color. The
 * @Before method finds the form in the content container and keeps its email field and message
 * view for the tests.
 */
package cz.dornetix.fanliga.view.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.base.net.RequestHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    private Activity login;
    private TextView edtEmail;
    private TextView txtError;

    @Before
    public void openForm() throws Exception {
        // Each test starts from a new login screen, so the form state is not shared between the
        // two tests.
        login = Host.loginScreen();
        Host.click(login.findViewById(R.id.btnLoginForgottenPassword));
        Fragment f = ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.content);
        // The click on the forgotten-password button must have put this fragment into the content
        // container.
        assertTrue(f instanceof ForgotPassFragment);
        edtEmail = (TextView) f.getView().findViewById(R.id.edtEmail);
        txtError = (TextView) f.getView().findViewById(R.id.txtError);
    }

    @Test
    public void knownEmailShowsGreenCheckYourEmail() throws Exception {
        send("karel@example.com");

        // The reply arrives later than the click, so the test waits on the text before checking
        // visibility and color.
        Host.idleUntil(() -> login.getString(R.string.forgotten_password_check_email).equals(txtError.getText().toString()));
        assertEquals(View.VISIBLE, txtError.getVisibility());
        assertEquals(login.getResources().getColor(R.color.def_green), txtError.getCurrentTextColor());
    }

    @Test
    public void unknownEmailShowsRedErrorAndEmptyOneIsRefused() throws Exception {
        // Two spaces count as empty, so trimming must happen before the check.
        send("  ");
        // No task tagged ForgotPass_request may be running, which shows validation stops the send
        // before any request.
        assertFalse(RequestHandler.isTaskRunning("ForgotPass_request"));
        assertEquals(login.getString(R.string.register_field_must_be_set), String.valueOf(edtEmail.getError()));
        assertEquals(login.getString(R.string.register_form_not_valid), txtError.getText().toString());

        send("nikdo@example.com");
        Host.idleUntil(() -> login.getString(R.string.forgotten_password_unknown_error).equals(txtError.getText().toString()));
        // The failure color is app_primary, against def_green for success, so color alone tells
        // the two replies apart.
        assertEquals(login.getResources().getColor(R.color.app_primary), txtError.getCurrentTextColor());
    }

    /**
     * Types the email and taps the send button, which uses the id btnRegister on this form.
     */
    private void send(String email) throws InterruptedException {
        edtEmail.setText(email);
        Host.click(login.findViewById(R.id.btnRegister));
    }
}
