/*
 * Keeps the currently logged-in User and tells registered listeners about logins and logouts.
 * login() and loginFacebook() first clear the stored user, then send a password or Facebook login
 * request; on a successful response the callback stores the returned user and calls onLogin on
 * each listener, while an error response is only logged. So isLoggedIn() is false from the moment
 * a login starts until a successful reply arrives, and stays false after a failed one. logout()
 * clears the user and calls onLogout on each listener. init() must run before any static method.
 */
package cz.dornetix.fanliga.model.login;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.login.entity.UserLoginFacebook;
import cz.dornetix.fanliga.model.login.listener.LoginListener;
import cz.dornetix.fanliga.model.login.request.LoginFbRequest;
import cz.dornetix.fanliga.model.login.request.LoginRequest;

import java.util.ArrayList;
import java.util.Date;

public class LoginService {

    private static LoginService sInstance;
    private Context mC;
    private ArrayList<LoginListener> mLoginListeners;
    /**
     * Null means not logged in; isLoggedIn and getLoggedUser read only this field.
     */
    private User mUser;

    private LoginService(Context c) {
        mC = c;
        mLoginListeners = new ArrayList<LoginListener>();
    }

    private static LoginService get() {
        if (sInstance == null) {
            throw new RuntimeException("LoginService not initialized. Call init() first");
        }
        return sInstance;
    }

    public static void init(Context c) {
        sInstance = new LoginService(c);
    }

    public static void addLoginListener(LoginListener l) {
        get().doAddListener(l);
    }

    public static void removeLoginListener(LoginListener l) {
        get().doRemoveListener(l);
    }

    /**
     * Clearing mUser before sending means an earlier session no longer counts as logged in, even
     * if this attempt fails.
     */
    public static void login(String username, String password) {
        get().mUser = null;
        get().doLogin(username, password);
    }

    public static void loginFacebook(UserLoginFacebook userLoginFacebook) {
        get().mUser = null;
        get().doLoginFacebook(userLoginFacebook);
    }

    public static void logout() {
        get().doLogout();
    }

    public static boolean isLoggedIn() {
        // True only after a successful login response and before the next login attempt or logout.
        return (get().mUser != null);
    }

    public static User getLoggedUser() {
        return get().mUser;
    }

    private void doLogin(String username, String password) {
        Log.d("LoginService", "Logging in: " + username);
        LoginRequest r = new LoginRequest(username, password, new ResponseListener<APIResponse<User>>() {

            @Override
            public void onResponse(APIResponse<User>data) {
                if (data.isSuccess()) {
                    mUser = data.getData();
                    notifyLogin(data.getData());
                } else {
                    Log.d("LoginService", "Login error: " + data.getErrorMessage());
                }
            }

            @Override
            public void onException(ApplicationException ex) {

            }
        });
        Log.d("LoginService", "Sending login request");
        RequestHandler.execute(r);
    }


    private void doLoginFacebook(UserLoginFacebook userLoginFacebook) {
        Log.d("LoginFbService", "RegisterFB: " + userLoginFacebook);
        LoginFbRequest r = new LoginFbRequest(userLoginFacebook, new ResponseListener<APIResponse<User>>() {

            @Override
            public void onResponse(APIResponse<User>data) {
                if (data.isSuccess()) {
                    mUser = data.getData();
                    // For Facebook logins the stored user's birth date is set to new Date(0), zero
                    // milliseconds from the epoch, before listeners are notified.
                    mUser.setmBirthDate(new Date(0));
                    notifyLogin(data.getData());
                } else {
                    Log.d("LoginFbService", "Login error: " + data.getErrorMessage());
                }
            }

            @Override
            public void onException(ApplicationException ex) {

            }
        });
        Log.d("LoginFbService", "Sending loginFB request");
        RequestHandler.execute(r);
    }

    /**
     * Logout sends no request: it only clears the stored user and notifies listeners.
     */
    private void doLogout() {
        mUser = null;
        notifyLogout();
    }

    private void notifyLogin(User u) {
        // Listeners are called in registration order with the user taken from the response.
        for (LoginListener l : mLoginListeners) {
            l.onLogin(u);
        }
    }

    private void notifyLogout() {
        for (LoginListener l : mLoginListeners) {
            l.onLogout();
        }
    }

    private void doAddListener(LoginListener l) {
        // contains() uses equals() to reject a second registration of the same listener.
        if (mLoginListeners.contains(l)) {
            Log.w("LoginService", "Adding LoginListener twice was ignored!");
        } else {
            mLoginListeners.add(l);
        }
    }

    private void doRemoveListener(LoginListener l) {
        // A listener that was never added only triggers a warning.
        if (!mLoginListeners.remove(l)) {
            Log.w("LoginService", "Login listener removed before added");
        }
    }
}
