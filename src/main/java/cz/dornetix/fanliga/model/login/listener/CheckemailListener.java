/*
 * Callback that a caller of the checkemail request implements to receive the parsed, non-null
 * Checkemail result.
 */
package cz.dornetix.fanliga.model.login.listener;

import android.support.annotation.NonNull;

import cz.dornetix.fanliga.model.common.listener.ServiceListener;
import cz.dornetix.fanliga.model.login.entity.Checkemail;

public interface CheckemailListener extends ServiceListener{

    void onCheckemail(@NonNull Checkemail checkemail);
}
