/*
 * Callback that receives the Roster once it has been loaded.
 */
package cz.dornetix.fanliga.model.roster.listener;

import cz.dornetix.fanliga.model.roster.entity.Roster;

public interface RosterListener {

    void onRosterLoaded(Roster roster);
}
