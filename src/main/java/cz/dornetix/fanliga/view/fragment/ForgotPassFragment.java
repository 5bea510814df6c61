/*
 * Password-reset form: the email field is checked locally, then ForgotPassService.forgotPass sends
 * the text. The outcome reaches onForgotPass, which reuses txtError as a green success line or a
 * primary-colored failure line. Request errors arrive through RequestHandler under the
 * "ForgotPass_request" tag and show the server message. The RequestHandler listener lives from
 * onCreate to onDestroy, but the ForgotPassService listener lives only from onResume to onPause,
 * so a result that arrives while the fragment is paused is not shown here.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.CallbackManager;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.login.ForgotPassService;
import cz.dornetix.fanliga.model.login.entity.ForgotPass;
import cz.dornetix.fanliga.model.login.listener.ForgotPassListener;
import cz.dornetix.fanliga.view.activity.ProjectBaseActivity;

public class ForgotPassFragment extends ProjectBaseFragment implements LoadingListener, ForgotPassListener {


    public static final String TAG = ForgotPassFragment.class.getSimpleName();

    @InjectView(R.id.forgotPassPreviousYear) TextView forgotPassPreviousYear;
    @InjectView(R.id.edtEmail) EditText edtEmail;
    @InjectView(R.id.txtError) TextView txtError;
    @InjectView(R.id.btnRegister) Button btnRegister;

    private CallbackManager callbackManager;

    public static ForgotPassFragment newInstance() {
        Bundle args = new Bundle();
        ForgotPassFragment fragment = new ForgotPassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // The tag must match the one the forgot-pass request reports under, or onTaskError is
        // never called.
        RequestHandler.addListener("ForgotPass_request", this);

        getActivity().setTitle(getString(R.string.forgotten_password_title));

    }

    @Override
    public void onDestroy() {

        RequestHandler.removeListener("ForgotPass_request", this);

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgotpass;
    }

    /**
     * Checks only that the email is not blank; for example "  " trims to an empty string, so the
     * field error and the form error both appear.
     */
    private boolean validateLocal() {

        // Valid
        boolean isValid = true;

        // Email
        if (isValid) {
            // The previous field error is cleared first so a corrected value removes it.
            edtEmail.setError(null);
            if (edtEmail.getText().toString().trim().isEmpty()) {
                isValid = false;
                edtEmail.setError(getResources().getString(R.string.register_field_must_be_set));
            }
        }

        // Set error
        txtError.setVisibility(View.GONE);
        // txtError was hidden just above, so a valid form also clears a message left from an
        // earlier attempt.
        if (!isValid) {
            txtError.setText(getString(R.string.register_form_not_valid));
            txtError.setVisibility(View.VISIBLE);
        }

        return isValid;
    }



    /**
     * Loading start and stop are ignored; this form shows no progress indicator.
     */
    @Override
    public void onLoadingStarted(String taskTag) {}

    @Override
    public void onLoadingStopped(String taskTag) {}

    @Override
    public void onTaskError(String taskTag, String errorMessage) {

        // The color is reset because onForgotPass may have turned txtError green.
        txtError.setTextColor(getResources().getColor(R.color.app_primary));

        // An empty error message hides the text rather than showing a blank line.
        if (!errorMessage.isEmpty()) {
            txtError.setText(errorMessage);
            txtError.setVisibility(View.VISIBLE);
        } else {
            txtError.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ForgotPassService.addForgotPassListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ForgotPassService.removeForgotPassListener(this);
    }

    private void showLoginFragment() {
        ((ProjectBaseActivity) getActivity()).showFragment(LoginFragment.newInstance(), true, null);
    }







    @Override
    public void onForgotPass(@NonNull ForgotPass forgotPass) {
        // The same txtError view carries both outcomes and only its color and text change.
        if (forgotPass.isSendOk()) {
            txtError.setVisibility(View.VISIBLE);
            txtError.setTextColor(getResources().getColor(R.color.def_green));
            txtError.setText(getString(R.string.forgotten_password_check_email));
        }
        else {
            txtError.setVisibility(View.VISIBLE);
            txtError.setTextColor(getResources().getColor(R.color.app_primary));
            txtError.setText(getString(R.string.forgotten_password_unknown_error));
        }
    }



    @OnClick(R.id.btnRegister)
    public void btnRegisterClick() {
        if (validateLocal()) {
            // The email is sent as typed, without the trim used during validation.
            ForgotPassService.forgotPass(edtEmail.getText().toString());
        }
    }



}
