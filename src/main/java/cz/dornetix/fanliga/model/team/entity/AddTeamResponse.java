/*
 * Immutable result of an add-team call, holding the status flag that AddTeamParser reads from the
 * reply.
 */
package cz.dornetix.fanliga.model.team.entity;

import java.io.Serializable;

public class AddTeamResponse implements Serializable {
    private final boolean status;

    public AddTeamResponse(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
