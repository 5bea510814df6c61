/*
 * Collects the registration form, checks it locally, and passes it to RegisterService before
 * showing the server's outcome. A register tap runs validateLocal, which stops at the first
 * failing field. On success it stores the parsed birth date in day, month and year for the
 * register call. Replies arrive only while the fragment is resumed. onTaskError writes server
 * errors into txtError, and onRegister shows a dialog with the confirmation deadline whose close
 * action leads to the login screen through onClose.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.login.RegisterService;
import cz.dornetix.fanliga.model.login.entity.RegisterData;
import cz.dornetix.fanliga.model.login.listener.RegisterListener;
import cz.dornetix.fanliga.view.activity.ProjectBaseActivity;
import cz.dornetix.fanliga.view.fragment.dialog.MessageDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RegisterFragment extends ProjectBaseFragment implements LoadingListener, RegisterListener,MessageDialog.MessageDialogListener {

    public static final String TAG = RegisterFragment.class.getSimpleName();

    @InjectView(R.id.edtLoginEmail)
    EditText edtLoginEmail;
    @InjectView(R.id.edtLoginPassword)
    EditText edtLoginPassword;

    @InjectView(R.id.edtLoginPasswordAgain)
    EditText edtLoginPasswordAgain;

    @InjectView(R.id.edtLoginNickname)
    EditText edtLoginNickname;
    @InjectView(R.id.txtError)
    TextView txtError;
    @InjectView(R.id.txtAgreements)
    TextView txtAgreements;

    @InjectView(R.id.edtRegisterAge)
    TextView edtRegisterAge;

    /**
     * The birth date from the last successful parse, with the month counted from 1. It is set only
     * by validateLocal and read by btnRegisterClick.
     */
    private int year, month, day;

    /**
     * New instance.
     *
     * @return fragment instance
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set on the hosting activity, so the fragment must already be attached when
        // it is created.
        getActivity().setTitle(getString(R.string.category_register));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The agreements resource is rendered as HTML, so its markup appears as formatting.
        txtAgreements.setText(Html.fromHtml(getString(R.string.register_agreements_text)));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;

    }

    @OnClick(R.id.btnRegister)
    public void btnRegisterClick() {

        // validateLocal must run first, because besides checking the fields it fills day, month
        // and year, which the call below sends. The text fields are sent untrimmed, even though
        // the empty-field checks trim them.
        if (!validateLocal()) {
            return;
        }
        RegisterService.register(edtLoginEmail.getText().toString(), edtLoginPassword.getText().toString(), edtLoginPasswordAgain.getText().toString(), edtLoginNickname.getText().toString(), day, month, year);
    }

    private boolean validateLocal() {

        boolean formValid = true;

        // Each check runs only while formValid still holds, so only the first failing field gets
        // an error. An empty email, for example, leaves the password and all later fields
        // unchecked and unmarked. Each check first clears its field's old error.
        if (formValid) {

            edtLoginEmail.setError(null);

            if (edtLoginEmail.getText().toString().trim().isEmpty()) {

                edtLoginEmail.setError(getResources().getString(R.string.register_field_must_be_set));
                formValid = false;
            }
        }

        if (formValid) {

            edtLoginPassword.setError(null);

            if (edtLoginPassword.getText().toString().trim().isEmpty()) {

                edtLoginPassword.setError(getResources().getString(R.string.register_field_must_be_set));
                formValid = false;
            }
        }

        //check lenght
        if (formValid) {

            edtLoginPassword.setError(null);

            // Length counts the raw text including spaces, so five letters and a trailing space
            // pass at 6 characters.
            if (edtLoginPassword.getText().toString().length() < 6) {

                edtLoginPassword.setError(getResources().getString(R.string.register_user_password_length));
                formValid = false;
            }
        }

        if (formValid) {


            edtLoginPasswordAgain.setError(null);

            // The comparison is exact and untrimmed, so a trailing space in only one box counts as
            // a mismatch.
            if (!edtLoginPassword.getText().toString().equals(edtLoginPasswordAgain.getText().toString())) {

                edtLoginPasswordAgain.setError(getResources().getString(R.string.register_password_must_be_same));
                formValid = false;
            }
        }


        if (formValid) {

            edtLoginNickname.setError(null);

            if (edtLoginNickname.getText().toString().trim().isEmpty()) {

                edtLoginNickname.setError(getResources().getString(R.string.register_field_must_be_set));
                formValid = false;
            }
        }

        if (formValid) {

            edtRegisterAge.setError(null);

            if (edtRegisterAge.getText().toString().trim().isEmpty()) {

                edtRegisterAge.setError(getResources().getString(R.string.register_field_must_be_set));
                formValid = false;
            }
        }

        //check if age is valid
        if (formValid) {
            edtRegisterAge.setError(null);
            try {
                // Parsing is strict, so an out-of-range day or month such as 31.02 throws like
                // text that cannot be parsed, and is reported as an invalid date.
                DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                format.setLenient(false);
                Calendar calendarBirth = Calendar.getInstance();
                calendarBirth.setTime(format.parse(edtRegisterAge.getText().toString().trim()));

                Calendar todayCalendar = Calendar.getInstance();

                // Calendar.MONTH starts at 0, hence the +1. These fields are set before the age
                // check, so they hold the date even when the user turns out to be under 18.
                year = calendarBirth.get(Calendar.YEAR);
                month = calendarBirth.get(Calendar.MONTH) + 1;
                day = calendarBirth.get(Calendar.DAY_OF_MONTH);

                // The year difference drops by one if this year's birthday has not come yet,
                // judged by month first and then by day within the same month. Someone born 18
                // years ago in a later month than the current one counts as 17 and fails the check
                // below.
                int userAge = todayCalendar.get(Calendar.YEAR) - calendarBirth.get(Calendar.YEAR);

                if (todayCalendar.get(Calendar.MONTH) < calendarBirth.get(Calendar.MONTH)) {
                    userAge--;
                } else if (todayCalendar.get(Calendar.MONTH) == calendarBirth.get(Calendar.MONTH) && todayCalendar.get(Calendar.DAY_OF_MONTH) < calendarBirth.get(Calendar.DAY_OF_MONTH)) {
                    userAge--;
                }

                if (userAge < 18) {
                    edtRegisterAge.setError(getResources().getString(R.string.register_user_age_not_enought));
                    formValid = false;
                }
            } catch (Exception e) {
                // Any failure while parsing or reading the date lands here and marks the age field
                // as not valid.
                edtRegisterAge.setError(getString(R.string.register_user_age_not_valid));
                formValid = false;
            }

        }

        // The summary line is hidden first and shown again only when a check failed, which also
        // clears a message left by onTaskError.
        txtError.setVisibility(View.GONE);

        if(!formValid) {
            txtError.setText(getString(R.string.register_form_not_valid));
            txtError.setVisibility(View.VISIBLE);
        }

        return formValid;
    }

    @OnClick(R.id.btnRegisterViaFb)
    public void btnRegisterViaFbClick() {
        ((ProjectBaseActivity) getActivity()).showFragment(LoginFacebookFragment.newInstance(), true);
    }

    @OnClick(R.id.txtAgreements)
    public void txtAgreementsClick() {
        String url = "http://league.example/prihlaseni/podminky";
        // The terms page opens in whichever app handles ACTION_VIEW for that address.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the injected view fields, so no code may touch them after this point.
        ButterKnife.reset(this);
    }

    @Override
    public void onLoadingStarted(String taskTag) {
        // simply do nothing here
    }

    @Override
    public void onLoadingStopped(String taskTag) {
    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {

        // An empty server message hides the error line instead of showing a blank one.
        if (!errorMessage.isEmpty()) {
            txtError.setText(errorMessage);
            txtError.setVisibility(View.VISIBLE);
        } else {
            txtError.setVisibility(View.GONE);
        }
    }

    /*
        Lifecycle methods section
         */
    @Override
    public void onResume() {
        super.onResume();
        // These listeners are registered only from here until onPause. They cover both the
        // register and the email-check request tags, so both report their errors through
        // onTaskError.
        RequestHandler.addListener("Register_request", this);
        RequestHandler.addListener("Checkemail_request", this);
        RegisterService.addRegisterListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RegisterService.removeRegisterListener(this);
        RequestHandler.removeListener("Checkemail_request", this);
        RequestHandler.removeListener("Register_request", this);
    }

    @Override
    public void onRegister(@NonNull RegisterData registerData) {
        // The pattern H:m:s prints hours, minutes and seconds without leading zeros, as in 9:5:7.
        // These are followed by a two-digit day and month and the full year.
        SimpleDateFormat dt = new SimpleDateFormat("H:m:s, dd. MM. yyyy");
        String confirmDeadline = dt.format(registerData.getUsers().getmConfirmDeadline().getTime());

        MessageDialog d = MessageDialog.getInstance(getString(R.string.register_check_email_title),
                                                    getString(R.string.register_check_email_description, confirmDeadline));
        // Without cancel, the dialog can only be left through its own close action.
        // setTargetFragment routes that action to onClose, which opens the login screen. The
        // dialog goes to this fragment's own manager, as a target must be in the same manager.
        d.setCancelable(false);
        d.setTargetFragment(this, 0);
        d.show(getFragmentManager(), MessageDialog.class.getSimpleName());

    }

    private void showLoginFragment() {
        ((ProjectBaseActivity) getActivity()).showFragment(LoginFragment.newInstance(), false, null);
    }

    /**
     * The dialog shown in onRegister calls this through its target fragment, leading to the login
     * screen.
     */
    @Override
    public void onClose() {
        showLoginFragment();
    }
}
