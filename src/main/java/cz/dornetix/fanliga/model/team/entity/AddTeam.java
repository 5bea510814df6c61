/*
 * Holds the data for registering a new team: its name, its club and its locality. AddTeamRequest
 * reads these to build its request parameters.
 */
package cz.dornetix.fanliga.model.team.entity;

import cz.dornetix.fanliga.model.export.entity.Locality;
import cz.dornetix.fanliga.model.export.entity.Team;

import java.io.Serializable;

public class AddTeam implements Serializable {
    private String source;
    private long invitation;
    private boolean statusRegistration = false;

    private String team;
    private Team club;
    private Locality locality;

    /**
     * Only these three values are set here. source stays null, invitation stays 0 and
     * statusRegistration stays false unless the setter is called.
     */
    public AddTeam(String team, Team club, Locality locality) {
        this.team = team;
        this.club = club;
        this.locality = locality;
    }

    public boolean isStatusRegistration() {
        return statusRegistration;
    }

    public void setStatusRegistration(boolean statusRegistration) {
        this.statusRegistration = statusRegistration;
    }

    public String getTeam() {
        return team;
    }

    public Team getClub() {
        return club;
    }

    public Locality getLocality() {
        return locality;
    }

    public String getSource() {
        return source;
    }

    public long getInvitation() {
        return invitation;
    }
}
