/*
 * Callback told the parsed User on login, and told separately, with no data, on logout.
 */
package cz.dornetix.fanliga.model.login.listener;

import cz.dornetix.fanliga.model.common.listener.ServiceListener;
import cz.dornetix.fanliga.model.login.entity.User;

public interface LoginListener extends ServiceListener {

    void onLogin(User user);

    void onLogout();

}
