/*
 * Holds one round's parsed player stats, split into starting-lineup and bench lists, plus a list
 * of matches. It lets callers pick out the starting-lineup entries that belong to one match.
 */
package cz.dornetix.fanliga.model.stats.entity;

import java.util.ArrayList;

public class DetailStats {
    /**
     * Starts empty, and getStatMatches returns this same list, so items added through the getter
     * stay here.
     */
    private ArrayList<StatMatch> mStatMatches = new ArrayList<>();
    private ArrayList<RosterStat> mRosterStats;
    private ArrayList<RosterStat> mBenchStats;
    private long mRoundId;

    public DetailStats(ArrayList<RosterStat> rosterStats, ArrayList<RosterStat> benchStats, long roundId) {
        mRosterStats = rosterStats;
        mBenchStats = benchStats;
        mRoundId = roundId;
    }

    public ArrayList<StatMatch> getStatMatches() {
        return mStatMatches;
    }

    public ArrayList<RosterStat> getRosterStats() {
        return mRosterStats;
    }

    public ArrayList<RosterStat> getBenchStats() {
        return mBenchStats;
    }

    public long getRoundId() {
        return mRoundId;
    }

    /**
     * Scans only the starting-lineup list, never the bench, and keeps the entries whose match id
     * equals the given match's id, in their original order.
     */
    public ArrayList<RosterStat> filterByMatch(StatMatch match) {
        ArrayList<RosterStat> result = new ArrayList<>();
        for (RosterStat stat : mRosterStats) {
            if (stat.mFromMatch == match.getId()) {
                result.add(stat);
            }
        }
        return result;
    }
}
