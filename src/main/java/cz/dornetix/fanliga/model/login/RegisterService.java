/*
 * Sends a registration request and keeps the last successful result. register() passes the form
 * fields, including both password entries and the birth date as separate day, month and year ints,
 * to RegisterRequest without checking them here; on success the callback stores the RegisterData,
 * readable through getRegisterData(), and passes it to each listener in registration order. Error
 * responses are logged and leave earlier stored data unchanged. Like the other static methods,
 * these throw until init() has been called.
 */
package cz.dornetix.fanliga.model.login;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.RegisterData;
import cz.dornetix.fanliga.model.login.listener.RegisterListener;
import cz.dornetix.fanliga.model.login.request.RegisterRequest;

import java.util.ArrayList;

public class RegisterService {

    private static RegisterService sInstance;
    private Context mC;
    private ArrayList<RegisterListener> mRegisterListeners;
    /**
     * Null until the first successful registration on this instance; each later success replaces
     * it.
     */
    private RegisterData mRegisterData;

    private RegisterService(Context c) {
        mC = c;
        mRegisterListeners = new ArrayList<RegisterListener>();
    }

    private static RegisterService get() {
        if (sInstance == null) {
            throw new RuntimeException("RegisterService not initialized. Call init() first");
        }
        return sInstance;
    }

    /**
     * A new instance starts with no listeners and no register data.
     */
    public static void init(Context c) {
        sInstance = new RegisterService(c);
    }

    public static void addRegisterListener(RegisterListener l) {
        get().doAddListener(l);
    }

    public static void removeRegisterListener(RegisterListener l) {
        get().doRemoveListener(l);
    }

    public static void register(String email, String password, String passwordAgain, String nickname,
                                int day, int month, int year) {
        get().doRegister(email, password, passwordAgain, nickname, day, month, year);
    }

    /**
     * Returns data from the last successful response, not from a request still in flight.
     */
    public static RegisterData getRegisterData() {
        return get().mRegisterData;
    }

    private void doRegister(String email, String password, String passwordAgain, String nickname,
                            int day, int month, int year) {
        Log.d("RegisterService", "Register: " + email + "/" + nickname);
        // This class does not compare the passwords or validate the date; the values go to the
        // request unchanged.
        RegisterRequest r = new RegisterRequest(email, password, passwordAgain, nickname, day, month, year, new ResponseListener<APIResponse<RegisterData>>() {

            @Override
            public void onResponse(APIResponse<RegisterData> data) {
                if (data.isSuccess()) {
                    mRegisterData = data.getData();
                    notifyRegister(data.getData());
                } else {
                    Log.d("RegisterService", "Login error: " + data.getErrorMessage());
                }
            }

            @Override
            public void onException(ApplicationException ex) {

            }
        });
        Log.d("RegisterService", "Sending register request");
        RequestHandler.execute(r);
    }

    private void notifyRegister(RegisterData u) {
        for (RegisterListener l : mRegisterListeners) {
            l.onRegister(u);
        }
    }

    /**
     * contains() uses equals(), so a listener equal to one already present is not added.
     */
    private void doAddListener(RegisterListener l) {
        if (mRegisterListeners.contains(l)) {
            Log.w("RegisterService", "Adding RegisterListener twice was ignored!");
        } else {
            mRegisterListeners.add(l);
        }
    }

    /**
     * A failed remove() is logged rather than thrown.
     */
    private void doRemoveListener(RegisterListener l) {
        if (!mRegisterListeners.remove(l)) {
            Log.w("RegisterService", "RegisterListener removed before added");
        }
    }
}
