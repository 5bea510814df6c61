package cz.dornetix.fanliga.model.roster.entity.action;

import android.content.res.Resources;
import android.util.Log;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.Substitution;

public class SwapRosterAction extends RosterAction {

    private RosterPlayer mFrom;
    private RosterPlayer mTo;
    private Resources mResources;

    /**
     * @param swapFrom player to be removed from roster
     * @param swapTo player to be placed to the roster
     * @param resources resources to get error messages
     */
    public SwapRosterAction(RosterPlayer swapFrom, RosterPlayer swapTo, Resources resources) {
        this.mFrom = swapFrom;
        this.mTo = swapTo;
        this.mResources = resources;
    }

    @Override
    public String validate() {
        String result = null;
        boolean fromPlayerWasInBench = mRoster.isOnBench(mFrom);
        boolean toPlayerIsInBench = mRoster.isOnBench(mTo);
        Log.d("Swap", "Validating: from=" + fromPlayerWasInBench + " to=" + toPlayerIsInBench);
        // find in and out in existing substitutes
        Substitution fromSubstitution = null;
        Substitution toSubstitution = null;
        // If a player appears in several substitutions, the last one found is used. A
        // substitution still missing a side has no partner to conflict with.
        for(Substitution s : mRoster.getSubstitutions()) {
            if (s != null && s.isComplete()) {
                if (s.hasPlayer(mFrom)) {
                    fromSubstitution = s;
                }
                if (s.hasPlayer(mTo)) {
                    toSubstitution = s;
                }
            }
        }
        Log.d("Swap", "Validating: fromSub=" + (fromSubstitution != null) + " toSub=" + (toSubstitution != null));
        if (fromSubstitution != null) {
            // all right when both players are also involved in the substitution
            if (fromSubstitution.getOther(mFrom).equals(mTo)) {
                return result;
            }
        }
        // inner swap is all right, but what about others
        if (fromSubstitution != null) {
            RosterPlayer other = fromSubstitution.getOther(mFrom);
            Log.d("Swap", "Sub1: from=" + toPlayerIsInBench + " other=" + mRoster.isOnBench(other));
            // After the swap, mFrom stands on mTo's former side, so a partner already on that side
            // would leave both players of the substitution on one side. Example: mFrom is in the
            // lineup, while mTo and the partner are both on the bench.
            if (mRoster.isOnBench(other) == toPlayerIsInBench) {
                result = mResources.getString(R.string.error_sub_conflict);
                return result;
            }
        }
        if (toSubstitution != null) {
            RosterPlayer other = toSubstitution.getOther(mTo);
            Log.d("Swap", "Sub2: from=" + fromPlayerWasInBench + " other=" + mRoster.isOnBench(other));
            // The same rule applies to mTo, which moves to mFrom's former side.
            if (mRoster.isOnBench(other) == fromPlayerWasInBench) {
                result = mResources.getString(R.string.error_sub_conflict);
                return result;
            }
        }
        return result;
    }

    @Override
    public void doAction() {
        // swap the player's position
        mRoster.swapPlayers(mFrom, mTo);
        // check if captain was removed from roster - if yes remove him/it
        for(RosterPlayer p : mRoster.getBench()) {
            // A captain who is swapped onto the bench loses the captaincy.
            if (p.isCaptain()) {
                mRoster.setCaptain(null);
                break;
            }
        }
        // if between subs when bench/roster do not differ the substitute is completely cancelled
        // otherwise substitutions are swapped (ins and outs)
        Substitution[] subs = mRoster.getSubstitutions();
        for(int i = 0; i < subs.length; i++) {
            // if starting position equals target position this substitute is not possible
            if (subs[i] != null) {
                // This runs after swapPlayers, so bench membership reflects the new positions. One
                // still missing its out side is kept only while its in side stays on the bench.
                if (!subs[i].isComplete()) {
                    if (!mRoster.isOnBench(subs[i].getIn())) {
                        subs[i] = null;
                    }
                } else if (mRoster.isOnBench(subs[i].getIn()) == mRoster.isOnBench(subs[i].getOut())) {
                    subs[i] = null;
                } else {
                    RosterPlayer other = subs[i].getOther(mFrom);
                    if (other != null) {
                        // swapping ins and outs
                        if (other.equals(mTo)) {
                            // Both partners changed sides, so in and out are exchanged to keep the
                            // in role on the side it had before.
                            other = subs[i].getIn();
                            subs[i].setIn(subs[i].getOut());
                            subs[i].setOut(other);
                        }
                    }
                }
            }
        }
        mRoster.setSubstitutions(subs);
    }
}
