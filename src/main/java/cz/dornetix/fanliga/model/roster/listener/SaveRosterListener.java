/*
 * Callback that receives the server's SaveRosterResponse after a roster save.
 */
package cz.dornetix.fanliga.model.roster.listener;

import cz.dornetix.fanliga.model.roster.entity.SaveRosterResponse;

public interface SaveRosterListener {

    void onRosterSaved(SaveRosterResponse response);
}
