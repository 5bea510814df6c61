/*
 * Pairs an incoming and an outgoing RosterPlayer. Either side may be null until it is set, and
 * isComplete reports when both are present. hasPlayer and getOther match through
 * RosterPlayer.equals, so they go by player id, or by position for empty slots.
 */
package cz.dornetix.fanliga.model.roster.entity;

import android.util.Log;

import java.io.Serializable;

public class Substitution implements Serializable {
    private RosterPlayer mIn;
    private RosterPlayer mOut;

    public Substitution(RosterPlayer in, RosterPlayer out) {
        mIn = in;
        mOut = out;
    }

    public RosterPlayer getIn() {
        return mIn;
    }

    public RosterPlayer getOut() {
        return mOut;
    }

    /**
     * equals is called on p, so a null side simply fails to match.
     */
    public boolean hasPlayer(RosterPlayer p) {
        Log.d("Subs", "Substitution: " +mIn + " "+mOut);
        return p.equals(mIn) || p.equals(mOut);
    }

    /**
     * Returns the partner of p, or null when p is neither side; mIn is checked first.
     */
    public RosterPlayer getOther(RosterPlayer p) {
        if ( mIn.equals(p)) {
            return mOut;
        }

        if ( mOut.equals(p)) {
            return mIn;
        }

        return null;
    }

    public void setIn(RosterPlayer in) {
        mIn = in;
    }

    public void setOut(RosterPlayer out) {
        mOut = out;
    }

    public boolean isComplete() {
        return mIn != null && mOut != null;
    }
}
