/*
 * Callback that receives the non-null RegisterData built from a successful registration response,
 * extending ServiceListener.
 */
package cz.dornetix.fanliga.model.login.listener;

import android.support.annotation.NonNull;

import cz.dornetix.fanliga.model.common.listener.ServiceListener;
import cz.dornetix.fanliga.model.login.entity.RegisterData;

public interface RegisterListener extends ServiceListener {

    void onRegister(@NonNull RegisterData registerData);

}
