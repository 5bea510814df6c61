/*
 * Robolectric tests of the registration form, reached before each test by clicking the login
 * screen's register button. fill writes all five inputs, a click on the register button submits,
 * and the tests check the result. A valid form shows a non-cancelable dialog with the deadline,
 * whose close button returns to the login fragment, also after rotation. An email the server
 * already knows shows the server's text in the error field. Bad input is refused on the form with
 * no "Register_request" task started. Activity and fragment references are fields because rotation
 * replaces them.
 */
package cz.dornetix.fanliga.view.fragment;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.view.fragment.dialog.MessageDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Reassigned after rotation, since dialog lookups and the final check must use the recreated
     * activity.
     */
    private Activity login;
    private Fragment register;

    @Before
    public void openRegisterForm() throws Exception {
        login = Host.loginScreen();
        Host.click(login.findViewById(R.id.btnLoginRegister));
        register = ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(register instanceof RegisterFragment);
    }

    @Test
    public void registeringShowsDeadlineDialogWhoseCloseReturnsToLogin() throws Exception {
        // yearsAgo(18, 0) is a birth date exactly 18 years back, the youngest age that is
        // accepted; yearsAgo(18, 1) is refused later.
        fill("nova@example.com", "heslo123", "heslo123", "nova", yearsAgo(18, 0));
        Host.click(view(R.id.btnRegister));

        Host.idleUntil(() -> messageDialog() != null);
        DialogFragment dialog = messageDialog();
        String message = ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString();
        // The pattern requires a time of the form H:M:S and a dd. MM. yyyy date at the end of the
        // message, so the text must carry a concrete deadline.
        assertTrue(message, message.matches("Na váš e-mail .* do \\d{1,2}:\\d{1,2}:\\d{1,2}, \\d\\d\\. \\d\\d\\. \\d{4}\\."));
        // Not cancelable, so leaving it requires the close button, whose handler is what returns
        // to login.
        assertFalse(dialog.isCancelable());

        Host.click(dialog.getDialog().findViewById(R.id.btn_close));
        Host.idleUntil(() -> ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoginFragment);
    }

    @Test
    public void deadlineDialogStillReturnsToLoginAfterRotation() throws Exception {
        fill("nova@example.com", "heslo123", "heslo123", "nova", yearsAgo(18, 0));
        Host.click(view(R.id.btnRegister));
        Host.idleUntil(() -> messageDialog() != null);

        // The old fragment belongs to the destroyed activity, so the register fragment is looked
        // up again in the new one.
        login = RosterFragmentTest.rotate(login);
        register = ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.content);
        // messageDialog reads from the reassigned login field, so it finds the dialog restored in
        // the recreated activity.
        Host.click(messageDialog().getDialog().findViewById(R.id.btn_close));
        Host.idleUntil(() -> ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoginFragment);
    }

    private DialogFragment messageDialog() {
        // The dialog is found by the tag equal to MessageDialog's simple class name.
        return (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag(MessageDialog.class.getSimpleName());
    }

    @Test
    public void refusedEmailShowsServerMessage() throws Exception {
        // The local checks pass here, so the refusal must come from the server's reply and show
        // its message in txtError.
        fill("karel@example.com", "heslo123", "heslo123", "karel2", "01.01.1990");
        Host.click(view(R.id.btnRegister));

        TextView txtError = (TextView) view(R.id.txtError);
        Host.idleUntil(() -> "Tento e-mail je již registrován.".equals(txtError.getText().toString()));
        assertEquals(View.VISIBLE, txtError.getVisibility());
    }

    @Test
    public void formChecksRefuseBadInputBeforeAnyRequest() throws Exception {
        // Each call breaks one field only: whitespace counts as not set, 5 characters are too
        // short, "1990-01-01" is not in dd.MM.yyyy form, and one day short of 18 years is too
        // young.
        assertRefused(R.id.edtLoginEmail, R.string.register_field_must_be_set, " ", "heslo123", "heslo123", "nova", "01.01.1990");
        assertRefused(R.id.edtLoginPassword, R.string.register_field_must_be_set, "a@b.cz", "  ", "  ", "nova", "01.01.1990");
        assertRefused(R.id.edtLoginPassword, R.string.register_user_password_length, "a@b.cz", "12345", "12345", "nova", "01.01.1990");
        assertRefused(R.id.edtLoginPasswordAgain, R.string.register_password_must_be_same, "a@b.cz", "heslo123", "heslo124", "nova", "01.01.1990");
        assertRefused(R.id.edtLoginNickname, R.string.register_field_must_be_set, "a@b.cz", "heslo123", "heslo123", " ", "01.01.1990");
        assertRefused(R.id.edtRegisterAge, R.string.register_field_must_be_set, "a@b.cz", "heslo123", "heslo123", "nova", "");
        assertRefused(R.id.edtRegisterAge, R.string.register_user_age_not_valid, "a@b.cz", "heslo123", "heslo123", "nova", "1990-01-01");
        assertRefused(R.id.edtRegisterAge, R.string.register_user_age_not_enought, "a@b.cz", "heslo123", "heslo123", "nova", yearsAgo(18, 1));
    }

    /**
     * Checks that the field carries its error, the shared form message is shown and no register
     * request started, then clears the error so the next call starts clean.
     */
    private void assertRefused(int field, int error, String email, String pass, String again, String nick, String dob) throws InterruptedException {
        fill(email, pass, again, nick, dob);
        Host.click(view(R.id.btnRegister));
        assertEquals(login.getString(error), String.valueOf(((TextView) view(field)).getError()));
        assertEquals(login.getString(R.string.register_form_not_valid), ((TextView) view(R.id.txtError)).getText().toString());
        assertFalse(RequestHandler.isTaskRunning("Register_request"));
        ((TextView) view(field)).setError(null);
    }

    /**
     * Today minus the given years plus the given days, formatted as dd.MM.yyyy; for example, on
     * 10.05 of a year, yearsAgo(18, 1) gives 11.05 of the year 18 back, one day too young.
     */
    private static String yearsAgo(int years, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("dd.MM.yyyy").format(c.getTime());
    }

    /**
     * All five inputs are always rewritten, so values from a previous call cannot leak into the
     * next check.
     */
    private void fill(String email, String pass, String again, String nick, String dob) throws InterruptedException {
        ((TextView) view(R.id.edtLoginEmail)).setText(email);
        ((TextView) view(R.id.edtLoginPassword)).setText(pass);
        ((TextView) view(R.id.edtLoginPasswordAgain)).setText(again);
        ((TextView) view(R.id.edtLoginNickname)).setText(nick);
        ((TextView) view(R.id.edtRegisterAge)).setText(dob);
    }

    /**
     * All lookups go through the current register fragment's view.
     */
    private View view(int id) {
        return register.getView().findViewById(id);
    }
}
