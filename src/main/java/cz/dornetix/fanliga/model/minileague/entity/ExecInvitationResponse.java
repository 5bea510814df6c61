/*
 * Carries the single boolean outcome of acting on an invitation, final after construction and
 * delivered through ExecInvitationListener.onInvitationExecuted.
 */
package cz.dornetix.fanliga.model.minileague.entity;

import java.io.Serializable;

public class ExecInvitationResponse implements Serializable {
    private final boolean mStatus;

    public ExecInvitationResponse(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public boolean ismStatus() {
        return mStatus;
    }
}
