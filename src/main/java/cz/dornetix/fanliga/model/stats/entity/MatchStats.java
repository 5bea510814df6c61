/*
 * Groups the home and away players' stat entries of one match under the match id; both lists are
 * stored as passed in, not copied.
 */
package cz.dornetix.fanliga.model.stats.entity;

import java.util.ArrayList;

public class MatchStats {
    private ArrayList<RosterStat> mAwayPlayers;
    private ArrayList<RosterStat> mHomePlayers;
    private long mMatchId;

    public MatchStats(ArrayList<RosterStat> awayPlayers, ArrayList<RosterStat> homePlayers, long matchId) {
        mAwayPlayers = awayPlayers;
        mHomePlayers = homePlayers;
        mMatchId = matchId;
    }

    public ArrayList<RosterStat> getAwayPlayers() {
        return mAwayPlayers;
    }

    public ArrayList<RosterStat> getHomePlayers() {
        return mHomePlayers;
    }

    public long getMatchId() {
        return mMatchId;
    }
}
