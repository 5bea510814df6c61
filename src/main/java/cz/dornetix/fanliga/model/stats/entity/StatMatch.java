/*
 * Immutable record of one match: its id, home and away ids, the two scores, and a status string
 * kept exactly as received.
 */
package cz.dornetix.fanliga.model.stats.entity;

public class StatMatch {
    private long mId;
    private long mHome;
    private long mAway;
    private int mHomeScore;
    private int mAwayScore;
    private String mStatus;

    public StatMatch(long id, long home, long away, int homeScore, int awayScore, String status) {
        mId = id;
        mHome = home;
        mAway = away;
        mHomeScore = homeScore;
        mAwayScore = awayScore;
        mStatus = status;
    }

    /**
     * DetailStats.filterByMatch compares this id against each roster entry's match id.
     */
    public long getId() {
        return mId;
    }

    public long getHome() {
        return mHome;
    }

    public long getAway() {
        return mAway;
    }

    public int getHomeScore() {
        return mHomeScore;
    }

    public int getAwayScore() {
        return mAwayScore;
    }

    public String getStatus() {
        return mStatus;
    }
}
