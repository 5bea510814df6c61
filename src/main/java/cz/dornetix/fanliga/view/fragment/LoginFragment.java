/*
 * Username and password login screen with links to password recovery, registration and Facebook
 * login. onViewCreated restores the remembered user name from the activity's private preferences.
 * The login button saves the user name and passes both fields to LoginService.login. The other
 * buttons replace this screen through the hosting ProjectBaseActivity, so the fragment must live
 * in one.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.login.LoginService;
import cz.dornetix.fanliga.view.activity.ProjectBaseActivity;

/**
 * Class for login fragment. It is used for user login.
 */
public class LoginFragment extends ProjectBaseFragment {

    @InjectView(R.id.edtLoginPassword)
    EditText edtPassword;
    @InjectView(R.id.edtLoginUsername)
    EditText edtUserName;

    /**
     * The activity's own preferences file, private to the app; it is assigned in onViewCreated, so
     * the click handlers rely on the view having been created first.
     */
    private SharedPreferences mSharedPreferences;
    public static final String PASSWORD_KEY = "passwd";
    public static final String USERNAME_KEY = "usr_name";


    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        mSharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        Log.d("LoginFragment", "  " + mSharedPreferences.toString());
        // Login removes the password key, so after any login this fills an empty password field;
        // the default "" covers a missing key.
        edtPassword.setText(mSharedPreferences.getString(PASSWORD_KEY, ""));
        edtUserName.setText(mSharedPreferences.getString(USERNAME_KEY, ""));
    }

    /**
     * Method listens for button click and logs user in.
     */
    @OnClick(R.id.btnLoginLoginToApp)
    public void onLoginBtnClicked() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USERNAME_KEY, edtUserName.getText().toString());
        // Only the user name is remembered; a password stored by an earlier version is dropped.
        editor.remove(PASSWORD_KEY);
        // commit writes synchronously, so the user name is stored before the login request starts.
        editor.commit();

        LoginService.login(edtUserName.getText().toString(), edtPassword.getText().toString());
    }

    @OnClick(R.id.btnLoginForgottenPassword)
    public void onForgottenPwClicked() {
        ((ProjectBaseActivity) getActivity()).showFragment(ForgotPassFragment.newInstance(), true, ForgotPassFragment.TAG);
    }

    @OnClick(R.id.btnLoginRegister)
    public void onRegisterBtnClicked() {
        ((ProjectBaseActivity) getActivity()).showFragment(RegisterFragment.newInstance(), true, RegisterFragment.TAG);
    }

    @OnClick(R.id.btnLoginViaFb)
    public void btnLoginViaFbClick() {
        ((ProjectBaseActivity) getActivity()).showFragment(LoginFacebookFragment.newInstance(), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }
}
