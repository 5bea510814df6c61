/*
 * One standings row of a mini-league: user name, score points, current and previous position, and
 * counts of matches, wins, draws, defeats, win percentage and points. MinileagueDetail lists these
 * members.
 */
package cz.dornetix.fanliga.model.minileague.entity;

public class MinileagueMember {
    private String mUserName;
    /**
     * Score points are a String while every other tally is an int, so arithmetic on them needs
     * parsing first.
     */
    private String mScorepoints;
    private int mPosition;
    /**
     * Compared with mPosition it shows movement: position 3 with last position 5 is a rise of two
     * places.
     */
    private int mLastPosition;
    private int mMatchesCount;
    private int mWinsCount;
    private int mDrawsCount;
    private int mDefeatsCount;
    /**
     * Taken as given; nothing here checks it against the counts, where 7 wins in 10 matches would
     * be 70.
     */
    private int mWinsPercentage;
    private int mPointsCount;

    public MinileagueMember(String userName, String scorepoints, int position, int lastPosition, int matches, int wins, int draws, int defeats, int winsPercentage, int points) {
        this.mUserName = userName;
        this.mScorepoints = scorepoints;
        this.mPosition = position;
        this.mLastPosition = lastPosition;
        this.mMatchesCount = matches;
        this.mWinsCount = wins;
        this.mDrawsCount = draws;
        this.mDefeatsCount = defeats;
        this.mWinsPercentage = winsPercentage;
        this.mPointsCount = points;

    }

    public String getmUserName() {
        return mUserName;
    }

    public String getmScorepoints() {
        return mScorepoints;
    }

    public int getmPosition() {
        return mPosition;
    }

    public int getmLastPosition() {
        return mLastPosition;
    }

    public int getmMatchesCount() {
        return mMatchesCount;
    }

    public int getmWinsCount() {
        return mWinsCount;
    }

    public int getmDrawsCount() {
        return mDrawsCount;
    }

    public int getmDefeatsCount() {
        return mDefeatsCount;
    }

    public int getmWinsPercentage() {
        return mWinsPercentage;
    }

    public int getmPointsCount() {
        return mPointsCount;
    }

}
