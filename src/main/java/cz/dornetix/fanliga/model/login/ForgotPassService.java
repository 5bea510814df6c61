/*
 * Sends a forgotten-password request for an email and passes the server's ForgotPass result to
 * registered listeners. init() must come before the static methods, which all go through get() and
 * throw otherwise; calling init() again starts over with an empty listener list. The request's
 * callback notifies listeners only when the response reports success and logs the error message
 * otherwise.
 */
package cz.dornetix.fanliga.model.login;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.ForgotPass;
import cz.dornetix.fanliga.model.login.listener.ForgotPassListener;
import cz.dornetix.fanliga.model.login.request.ForgotPassRequest;

import java.util.ArrayList;

public class ForgotPassService {

    private static ForgotPassService sInstance;
    private Context mC;

    private ForgotPassService(Context c) {
        mC = c;
        forgotPassListeners = new ArrayList<ForgotPassListener>();
    }

    /**
     * Assigned in the constructor; holds listeners in registration order, and notifyForgotPass
     * calls them in that order.
     */
    private ArrayList<ForgotPassListener> forgotPassListeners;

    private static ForgotPassService get() {
        if (sInstance == null) {
            throw new RuntimeException("ForgotPassService not initialized. Call init() first");
        }
        return sInstance;
    }

    public static void init(Context c) {
        sInstance = new ForgotPassService(c);
    }

    public static void addForgotPassListener(ForgotPassListener l) {
        get().doAddListener(l);
    }

    public static void removeForgotPassListener(ForgotPassListener l) {
        get().doRemoveListener(l);
    }


    public static void forgotPass(String email) {
        get().doForgotPass(email);
    }

    /**
     * Listeners hear about the result only from the response callback below, not from this method.
     */
    private void doForgotPass(String email) {
        Log.d("ForgotPassService", "ForgotPass: " + email);
        ForgotPassRequest r = new ForgotPassRequest(email, new ResponseListener<APIResponse<ForgotPass>>() {

            @Override
            public void onResponse(APIResponse<ForgotPass> data) {
                if (data.isSuccess()) {
                    notifyForgotPass(data.getData());
                } else {
                    Log.d("ForgotPassService", "ForgotPass error: " + data.getErrorMessage());
                }
            }

            @Override
            public void onException(ApplicationException ex) {

            }
        });
        Log.d("ForgotPassService", "Sending forgotpass request");
        RequestHandler.execute(r);
    }

    private void notifyForgotPass(ForgotPass u) {
        // Each registered listener receives the same ForgotPass object, in the order the listeners
        // were added.
        for (ForgotPassListener l : forgotPassListeners) {
            l.onForgotPass(u);
        }
    }

    private void doAddListener(ForgotPassListener l) {
        // contains() compares with equals(), which keeps one listener from being registered twice.
        if (forgotPassListeners.contains(l)) {
            Log.w("ForgotPassService", "Adding ForgotPassListener twice was ignored!");
        } else {
            forgotPassListeners.add(l);
        }
    }

    private void doRemoveListener(ForgotPassListener l) {
        // Removing a listener that is not present only logs a warning.
        if (!forgotPassListeners.remove(l)) {
            Log.w("ForgotPassService", "ForgotPassListener removed before added");
        }
    }
}
