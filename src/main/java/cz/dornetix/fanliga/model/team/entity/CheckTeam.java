/*
 * Result of a team check, built by CheckTeamParser from the reply's status field and passed to
 * TeamListener.onCheckTeam.
 */
package cz.dornetix.fanliga.model.team.entity;

/**
 * Entity that contains status about is team registered
 */
public class CheckTeam {
    boolean teamRegistered;

    public CheckTeam(boolean teamRegistered) {
        this.teamRegistered = !teamRegistered;
    }

    public boolean isTeamRegistered() {
        return teamRegistered;
    }

    public void setTeamRegistered(boolean teamRegistered) {
        this.teamRegistered = teamRegistered;
    }
}
