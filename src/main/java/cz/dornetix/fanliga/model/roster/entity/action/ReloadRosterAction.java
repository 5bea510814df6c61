/*
 * Calls RosterService.loadCoach and loadRoster with false. As a RosterListener, whenever a loaded
 * roster reports isNextRoundEnabled, it repeats both calls with true.
 */
package cz.dornetix.fanliga.model.roster.entity.action;

import android.content.res.Resources;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.listener.RosterListener;

public class ReloadRosterAction extends RosterAction implements RosterListener {

    private Resources mResources;

    public ReloadRosterAction(Resources resources) {
        mResources = resources;
    }

    @Override
    public String validate() {
        // Always returns the error_reload text, whatever the roster's state.
        return mResources.getString(R.string.error_reload);
    }

    @Override
    public void doAction() {
        RosterService.loadCoach(false);
        RosterService.loadRoster(false);
    }

    @Override
    public void onRosterLoaded(Roster roster) {
        if (roster.isNextRoundEnabled()) {
            RosterService.loadCoach(true);
            RosterService.loadRoster(true);
        }
    }
}
