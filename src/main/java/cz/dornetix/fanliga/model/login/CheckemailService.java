/*
 * Sends an email check to the server and hands the result to registered listeners. init() must run
 * before any static method, since each of them goes through get(), which throws otherwise; calling
 * init() again replaces the instance and with it the listener list. checkemail() builds a
 * CheckemailRequest whose callback passes the payload to every listener when the response reports
 * success, and only logs the error message when it does not.
 */
package cz.dornetix.fanliga.model.login;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.Checkemail;
import cz.dornetix.fanliga.model.login.listener.CheckemailListener;
import cz.dornetix.fanliga.model.login.request.CheckemailRequest;

import java.util.ArrayList;

public class CheckemailService {

    private static CheckemailService sInstance;
    private Context mC;
    private ArrayList<CheckemailListener> mCheckemailListeners;

    private CheckemailService(Context c) {
        mC = c;
        mCheckemailListeners = new ArrayList<CheckemailListener>();
    }

    /**
     * Shared accessor for all static entry points; throws RuntimeException while init() has not
     * run.
     */
    private static CheckemailService get() {
        if (sInstance == null) {
            throw new RuntimeException("CheckemailService not initialized. Call init() first");
        }
        return sInstance;
    }

    /**
     * A second init() drops every listener added to the earlier instance.
     */
    public static void init(Context c) {
        sInstance = new CheckemailService(c);
    }

    public static void addCheckemailListener(CheckemailListener l) {
        get().doAddListener(l);
    }

    public static void removeCheckemailListener(CheckemailListener l) {
        get().doRemoveListener(l);
    }

    public static void checkemail(String email) {
        get().doCheckemail(email);
    }

    private void doCheckemail(String email) {
        Log.d("CheckemailService", "Checkemail: " + email);
        // Listeners are notified from this callback, not from doCheckemail itself.
        CheckemailRequest r = new CheckemailRequest(email, new ResponseListener<APIResponse<Checkemail>>() {

            @Override
            public void onResponse(APIResponse<Checkemail> data) {
                if (data.isSuccess()) {
                    notifyCheckemail(data.getData());
                } else {
                    Log.d("CheckemailService", "Checkemail error: " + data.getErrorMessage());
                }
            }

            @Override
            public void onException(ApplicationException ex) {

            }
        });
        Log.d("CheckemailService", "Sending checkemail request");
        RequestHandler.execute(r);
    }

    private void notifyCheckemail(Checkemail u) {
        // Iterates over a copy, so a listener may add or remove listeners inside onCheckemail
        // without disturbing this loop.
        for (CheckemailListener l : new ArrayList<>(mCheckemailListeners)) {
            l.onCheckemail(u);
        }
    }

    private void doAddListener(CheckemailListener l) {
        // Duplicates are found with contains(), which uses equals(), so each listener is called at
        // most once per result.
        if (mCheckemailListeners.contains(l)) {
            Log.w("CheckemailService", "Adding CheckemailListener twice was ignored!");
        } else {
            mCheckemailListeners.add(l);
        }
    }

    private void doRemoveListener(CheckemailListener l) {
        // remove() returns false when the listener was not in the list; that case is logged and
        // otherwise ignored.
        if (!mCheckemailListeners.remove(l)) {
            Log.w("CheckemailService", "CheckemailListener removed before added");
        }
    }
}
