/*
 * Logs a user in through Facebook and forwards the profile to the app's login service. onCreate
 * registers request-error listeners and the Facebook callback, and onViewCreated opens the
 * Facebook login, whose result comes back through onActivityResult into the callback manager. On
 * success, a Graph "me" request fills a UserLoginFacebook; if it has no email, a non-cancellable
 * dialog asks for one and onEmailFilled resumes the flow. The email is then checked, and the
 * check's answer triggers LoginService.loginFacebook. Errors from Facebook or from either request
 * tag appear in txtError.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.login.CheckemailService;
import cz.dornetix.fanliga.model.login.LoginService;
import cz.dornetix.fanliga.model.login.entity.Checkemail;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.login.entity.UserLoginFacebook;
import cz.dornetix.fanliga.model.login.listener.CheckemailListener;
import cz.dornetix.fanliga.model.login.listener.LoginListener;
import cz.dornetix.fanliga.model.utils.DateUtils;
import cz.dornetix.fanliga.view.fragment.dialog.RegisterEmailDialog;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

/**
 * Fragment for user login via Facebook.
 */
public class LoginFacebookFragment
        extends ProjectBaseFragment
        implements LoadingListener, LoginListener, RegisterEmailDialog.RegisterEmailListener {

    /**
     * Profile built in the Graph callback and completed by onEmailFilled; the state the whole flow
     * shares.
     */
    private UserLoginFacebook userLoginFacebook;
    /**
     * Pending email-check listener; non-null only between sending the check and receiving its
     * answer, which lets onResume and onPause re-attach or detach it.
     */
    private CheckemailListener checkemailListener;
    @InjectView(R.id.txtError)
    TextView txtError;
    /**
     * Created in initFacebook; it must exist before onActivityResult forwards results into it.
     */
    private CallbackManager callbackManager;

    public static LoginFacebookFragment newInstance() {

        Bundle args = new Bundle();

        LoginFacebookFragment fragment = new LoginFacebookFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getString(R.string.category_login));
        // Task errors on these two request tags reach onTaskError and are shown; both listeners
        // are removed in onDestroy.
        RequestHandler.addListener("Checkemail_request", this);
        RequestHandler.addListener("Fblogin_request", this);
        initFacebook();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts login as soon as the view exists, asking only for profile and email read
        // permissions.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        AccessToken accessToken = loginResult.getAccessToken();

                        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject user, GraphResponse response) {
                                // A null user means the Graph request returned no data, which is
                                // shown as an error.
                                if (user == null) {
                                    String error = getString(R.string.login_facebook_no_data);
                                    showError(error);
                                } else {
                                    userLoginFacebook = new UserLoginFacebook();
                                    // optString yields an empty string for absent keys, optInt
                                    // yields 0 and optBoolean yields false, so missing fields
                                    // never throw.
                                    userLoginFacebook.setUserId(user.optString("id"));
                                    userLoginFacebook.setEmail(user.optString("email"));
                                    userLoginFacebook.setFirstName(user.optString("first_name"));
                                    userLoginFacebook.setGender(user.optString("gender"));
                                    userLoginFacebook.setLastName(user.optString("last_name"));
                                    userLoginFacebook.setLink(user.optString("link"));
                                    userLoginFacebook.setLocale(user.optString("locale"));
                                    userLoginFacebook.setName(user.optString("name"));
                                    userLoginFacebook.setTimezone(user.optInt("timezone"));
                                    userLoginFacebook.setUpdatedTime(user.optString("updated_time"));
                                    userLoginFacebook.setVerified(user.optBoolean("verified"));

                                    Date date;
                                    String birthday = user.optString("birthday");
                                    // A missing or blank birthday becomes Date(0), the epoch
                                    // instant, instead of being parsed.
                                    if (birthday == null || birthday.trim().isEmpty()) {
                                        date = new Date(0);
                                    } else {
                                        // The expected format puts the month first, then the day,
                                        // then a four-digit year.
                                        date = DateUtils.parseDate(birthday, "MM/dd/yyyy");
                                    }

                                    userLoginFacebook.setBirthday(date);

                                    // Without a usable email the flow stops here and continues in
                                    // onEmailFilled once the dialog returns one.
                                    if (userLoginFacebook.getEmail() == null || userLoginFacebook.getEmail().trim().isEmpty()) {
                                        showRegisterEmailDialog();
                                        return;
                                    }
                                    sendFacebookDataToFanliga();
                                }
                            }
                        });
                        Bundle parameters = new Bundle();
                        // Graph returns only the listed fields, so each field read in the callback
                        // has to appear in this list.
                        parameters.putString("fields", "id,email,first_name,last_name,gender,link,locale,name,timezone,updated_time,verified,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {
                        showError(getString(R.string.login_facebook_cancelled));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        showError(exception.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_facebook;
    }

    private void showRegisterEmailDialog() {
        RegisterEmailDialog registerEmailDialog = RegisterEmailDialog.getInstance();
        // The target fragment lets the dialog call back into this fragment as its
        // RegisterEmailListener; as it is not cancellable, back or outside taps do not dismiss it.
        registerEmailDialog.setTargetFragment(this, 0);

        registerEmailDialog.setCancelable(false);
        registerEmailDialog.show(getChildFragmentManager(), RegisterEmailDialog.TAG);
    }

    private void sendFacebookDataToFanliga() {
        // The listener is added before the check starts so its answer is not missed. On the first
        // answer it logs in, detaches itself and clears the field so onResume will not re-add it.
        checkemailListener = new CheckemailListener() {
            @Override
            public void onCheckemail(@NonNull Checkemail checkemail) {
                // Login proceeds on any answer; the Checkemail result itself is not read.
                LoginService.loginFacebook(userLoginFacebook);
                CheckemailService.removeCheckemailListener(this);
                checkemailListener = null;
            }
        };
        CheckemailService.addCheckemailListener(checkemailListener);
        CheckemailService.checkemail(userLoginFacebook.getEmail());
    }

    @Override
    public void onDestroy() {
        RequestHandler.removeListener("Checkemail_request", this);
        RequestHandler.removeListener("Fblogin_request", this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook callback would never receive the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login listener is held only while the fragment is resumed; onPause removes it.
        LoginService.addLoginListener(this);
        // A check still waiting when the fragment paused is heard again.
        if (checkemailListener != null) {
            CheckemailService.addCheckemailListener(checkemailListener);
        }
        AppEventsLogger.activateApp(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        LoginService.removeLoginListener(this);
        if (checkemailListener != null) {
            CheckemailService.removeCheckemailListener(checkemailListener);
        }
        AppEventsLogger.deactivateApp(getActivity());
    }

    @Override
    public void onEmailFilled(String email) {
        // Replaces the missing email with the one typed in the dialog, then rejoins the flow at
        // the email check.
        userLoginFacebook.setEmail(email);

        sendFacebookDataToFanliga();
    }

    @Override
    public void onLoadingStarted(String taskTag) {

    }

    @Override
    public void onLoadingStopped(String taskTag) {

    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {
        // Shows the message from a failed Checkemail or Fblogin request.
        showError(errorMessage);
    }

    private void showError(String errorMessage) {
        // An empty message hides the error text instead of showing a blank line.
        if (!errorMessage.isEmpty()) {
            txtError.setText(errorMessage);
            txtError.setVisibility(View.VISIBLE);
        } else {
            txtError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onLogin(User loggedUser) {
        // LoginActivity hears the login itself as a LoginListener.
    }

}
