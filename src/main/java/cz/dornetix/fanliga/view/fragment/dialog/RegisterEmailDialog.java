/*
 * Asks for an email address. onCreateDialogContent inflates the layout and injects the four views
 * with ButterKnife; the generated injector also binds the register button to btnRegisterClick. A
 * click runs validate, which marks an empty or whitespace-only field with an error and keeps the
 * dialog open. Otherwise the text goes to the target fragment as a RegisterEmailListener and the
 * dialog is dismissed. onDestroyView nulls the injected fields, so they are usable only between
 * content creation and view destruction.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cz.dornetix.fanliga.R;

/**
 * Register Dialog which ask for users email address.
 *
 */
public class RegisterEmailDialog extends CustomDialog {
    public static final String TAG = RegisterEmailDialog.class.getSimpleName();

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.edtLoginEmail)
    EditText edtLoginEmail;

    @InjectView(R.id.txtError)
    TextView txtError;

    @InjectView(R.id.btnRegister)
    Button btnRegister;

    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public RegisterEmailDialog() {
    }

    public interface RegisterEmailListener {
        void onEmailFilled(String value);
    }

    /**
     * Attaches an empty bundle, so getArguments() is non-null even though nothing is stored in it.
     */
    public static RegisterEmailDialog getInstance() {
        Bundle args = new Bundle();
        RegisterEmailDialog instance = new RegisterEmailDialog();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected View onCreateDialogContent(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_register_email, null);
        // Must run before any injected field is read, including in validate.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void onDialogPrepared(Dialog dialog) {
        super.onDialogPrepared(dialog);
    }

    private void onRegisterClicked() {
        // A failed check returns without dismissing, so the user can correct the field.
        if (validate()) {
            // The target receives the text exactly as typed; only the emptiness check trims it.
            if (getTargetFragment() != null) {
                ((RegisterEmailListener) getTargetFragment()).onEmailFilled(edtLoginEmail.getText().toString());
            } else {
                // Without a target the email is dropped, but the dialog still closes.
                Log.e(TAG, "No TargetFragment found!");
            }
            dismiss();
        }
    }

    /**
     * Validate email.
     *
     * @return True if email is filled in, false otherwise.
     */
    private boolean validate() {
        boolean formValid = true;

        if (formValid) {
            // Clears an earlier error first, so a field that is now filled no longer shows it.
            edtLoginEmail.setError(null);

            // Input of only spaces, such as three spaces, counts as empty.
            if (edtLoginEmail.getText().toString().trim().isEmpty()) {
                edtLoginEmail.setError(getResources().getString(R.string.register_field_must_be_set));
                formValid = false;
            }
        }

        return formValid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, setting all four injected fields to null.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btnRegister)
    public void btnRegisterClick() {
        onRegisterClicked();
    }
}
