/*
 * Holds a coach's overall and per-round leaderboard positions and points. Points are kept as
 * strings, as given.
 */
package cz.dornetix.fanliga.model.roster.entity;

public class CoachScoreboards {
    private int mGamePosition;
    private int mRoundPosition;
    private String mGamePoints;
    private String mRoundPoints;
    private String mRoundName;

    /**
     * The parameter order interleaves positions and points (game position, game points, round
     * position, round points). It differs from the field order, so callers must match it.
     */
    public CoachScoreboards(int gamePosition, String gamePoints, int roundPosition, String roundPoints, String roundName) {
        mGamePosition = gamePosition;
        mRoundPosition = roundPosition;
        mGamePoints = gamePoints;
        mRoundPoints = roundPoints;
        mRoundName = roundName;
    }

    public int getGamePosition() {
        return mGamePosition;
    }

    public int getRoundPosition() {
        return mRoundPosition;
    }

    public String getGamePoints() {
        return mGamePoints;
    }

    public String getRoundPoints() {
        return mRoundPoints;
    }

    public String getRoundName() {
        return mRoundName;
    }
}
