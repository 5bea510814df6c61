/*
 * Callback that receives the non-null ForgotPass result of a forgot-password request, extending
 * ServiceListener.
 */
package cz.dornetix.fanliga.model.login.listener;

import android.support.annotation.NonNull;

import cz.dornetix.fanliga.model.common.listener.ServiceListener;
import cz.dornetix.fanliga.model.login.entity.ForgotPass;

public interface ForgotPassListener extends ServiceListener {

    void onForgotPass(@NonNull ForgotPass forgotPass);

}
