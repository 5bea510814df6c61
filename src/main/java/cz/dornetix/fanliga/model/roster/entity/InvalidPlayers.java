/*
 * Groups roster players that fail checks into three kinds: post changed, over a team limit, and
 * disabled.
 */
package cz.dornetix.fanliga.model.roster.entity;

import java.util.ArrayList;

public class InvalidPlayers {

    private ArrayList<RosterPlayer> mPostChanged = new ArrayList<>();
    /**
     * Each inner list is one group of players that together break a team limit.
     */
    private ArrayList<ArrayList<RosterPlayer>> mTeamLimit = new ArrayList<>();
    private ArrayList<RosterPlayer> mDisabled = new ArrayList<>();

    /**
     * The constructor replaces the empty default lists. A null argument therefore makes its getter
     * return null.
     */
    public InvalidPlayers(ArrayList<RosterPlayer> postChanged, ArrayList<ArrayList<RosterPlayer>> teamLimit,
                          ArrayList<RosterPlayer> disabled) {
        mPostChanged = postChanged;
        mTeamLimit = teamLimit;
        mDisabled = disabled;
    }

    public ArrayList<RosterPlayer> getmPostChanged() {
        return mPostChanged;
    }

    public ArrayList<ArrayList<RosterPlayer>> getmTeamLimit() {
        return mTeamLimit;
    }

    public ArrayList<RosterPlayer> getmDisabled() {
        return mDisabled;
    }
}
