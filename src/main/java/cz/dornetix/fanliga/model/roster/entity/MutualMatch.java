/*
 * Pairs two teams resolved by id through ExportService, and tests whether two roster players sit
 * on opposite sides of that pairing.
 */
package cz.dornetix.fanliga.model.roster.entity;

import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Team;

import java.io.Serializable;

public class MutualMatch implements Serializable {
    private Team mTeam1;
    private Team mTeam2;


    /**
     * The teams are looked up once, when the object is built.
     */
    public MutualMatch(long team1Id, long team2Id) {
        mTeam1 = ExportService.findTeamById(team1Id);
        mTeam2 = ExportService.findTeamById(team2Id);
    }

    public Team getTeam1() {
        return mTeam1;
    }

    public Team getTeam2() {
        return mTeam2;
    }

    /**
     * The check ignores order. With player A on team 1 and player B on team 2, both (A, B) and (B,
     * A) give true. Two players from the same team give false.
     */
    public boolean isMutual(RosterPlayer player1, RosterPlayer player2) {
        return (player1.getTeam().equals(mTeam1) && player2.getTeam().equals(mTeam2)) ||
                (player2.getTeam().equals(mTeam1) && player1.getTeam().equals(mTeam2));
    }

}
