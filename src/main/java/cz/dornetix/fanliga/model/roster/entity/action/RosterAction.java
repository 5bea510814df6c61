package cz.dornetix.fanliga.model.roster.entity.action;

import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.entity.Roster;

/**
 * Call setRoster, and setCoach where it is used, before validate() or doAction(), because
 * subclasses read these fields directly.
 */
public abstract class RosterAction {

    protected Roster mRoster;
    protected Coach mCoach;

    public void setRoster(Roster r) {
        mRoster = r;
    }

    public void setCoach(Coach c) {
        mCoach = c;
    }

    /**
     * Validates correctness of given action.
     *
     * @return null when everything is all right, otherwise {@link String} with error message
     */
    public abstract String validate();

    public abstract void doAction();

}
