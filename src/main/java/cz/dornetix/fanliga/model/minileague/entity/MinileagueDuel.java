/*
 * One match inside a round: two teams and their scores, immutable after construction.
 */
package cz.dornetix.fanliga.model.minileague.entity;

public class MinileagueDuel {

    /**
     * Teams are plain int values, not MinileagueTeam references.
     */
    private int mHomeTeam;
    private int mAwayTeam;
    private int mHomeTeamScore;
    private int mAwayTeamScore;

    public MinileagueDuel(int mHomeTeam, int mAwayTeam, int mHomeTeamScore, int mAwayTeamScore) {
        this.mHomeTeam = mHomeTeam;
        this.mAwayTeam = mAwayTeam;
        this.mHomeTeamScore = mHomeTeamScore;
        this.mAwayTeamScore = mAwayTeamScore;
    }

    public int getHomeTeam() {
        return mHomeTeam;
    }

    public int getAwayTeam() {
        return mAwayTeam;
    }

    public int getHomeTeamScore() {
        return mHomeTeamScore;
    }

    public int getAwayTeamScore() {
        return mAwayTeamScore;
    }
}
