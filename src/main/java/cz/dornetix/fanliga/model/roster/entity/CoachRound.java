/*
 * Holds the coach's current round: its label, whether the roster may be edited, and the closing
 * time.
 */
package cz.dornetix.fanliga.model.roster.entity;

import java.util.Date;

public class CoachRound {
    private String mRound;
    private boolean mRosterEnabled;
    private Date mClosing;

    public CoachRound(String round, boolean rosterEnabled, Date closing) {
        mRound = round;
        mRosterEnabled = rosterEnabled;
        mClosing = closing;
    }

    public String getRound() {
        return mRound;
    }

    public boolean isRosterEnabled() {
        return mRosterEnabled;
    }

    public Date getClosing() {
        return mClosing;
    }
}
