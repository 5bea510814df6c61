/*
 * Immutable scoreboard row fixed at construction. Only the coach, points and team id have getters;
 * the position and locality id are held but cannot be read through this class.
 */
package cz.dornetix.fanliga.model.ranking.entity;

/**
 * One coach's row in a scoreboard.
 */
public class ScoreRecord {

    private String mCoach;
    private int mPosition;
    private int mPoints;
    private long mLocalityId;
    private long mTeamId;

    public ScoreRecord(String coach, int position, int points, long localityId, long teamId) {
        this.mCoach = coach;
        this.mPosition = position;
        this.mPoints = points;
        this.mLocalityId = localityId;
        this.mTeamId = teamId;
    }

    public String getCoach() {
        return mCoach;
    }

    public int getPoints() {
        return mPoints;
    }

    public long getTeamId() {
        return mTeamId;
    }
}
