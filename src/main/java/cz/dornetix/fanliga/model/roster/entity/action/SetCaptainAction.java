/*
 * Makes a player captain. validate never reports an error. doAction first looks for a substitution
 * whose out side is the new captain. If one is found, its out side is set to null, leaving that
 * substitution without an out player. Only then is the captain stored on the roster.
 */
package cz.dornetix.fanliga.model.roster.entity.action;

import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.Substitution;

public class SetCaptainAction extends RosterAction {

    private RosterPlayer mNewCaptain;

    public SetCaptainAction(RosterPlayer newCaptain) {
        this.mNewCaptain = newCaptain;
    }

    @Override
    public String validate() {
        return null;
    }

    @Override
    public void doAction() {
        Substitution[] subs = mRoster.getSubstitutions();
        int subIndex = findSubstitutionIndexWithPlayer(mNewCaptain);
        if (subIndex >= 0) {
            // new captain is substituted off so he has to be replaced in the substitution
            subs[subIndex].setOut(null);
        }
        mRoster.setCaptain(mNewCaptain);
    }

    private int findSubstitutionIndexWithPlayer(RosterPlayer player) {
        int index = -1;
        Substitution[] subs = mRoster.getSubstitutions();
        // Scans SIZE_SUBSTITUTIONS entries and returns the first index whose out player equals the
        // given one, or -1 if none matches.
        for (int i = 0; i < Roster.SIZE_SUBSTITUTIONS; i++) {
            // substitutes only 'outs' can be equals to captain...
            if (subs[i] != null && subs[i].getOut() != null && subs[i].getOut().equals(player)) {
                return i;
            }
        }
        return index;
    }
}
