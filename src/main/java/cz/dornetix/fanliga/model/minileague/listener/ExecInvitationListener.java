/*
 * Callback that receives an ExecInvitationResponse once an invitation action has been carried out.
 */
package cz.dornetix.fanliga.model.minileague.listener;

import cz.dornetix.fanliga.model.minileague.entity.ExecInvitationResponse;

public interface ExecInvitationListener {
    void onInvitationExecuted(ExecInvitationResponse execInvitationResponse);
}
