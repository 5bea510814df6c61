/*
 * Callback reporting a tapped invitation by list position and id.
 */
package cz.dornetix.fanliga.view.interfaces;

public interface InvitationListener {
    public void onInvitationClicked(int position, long invitationId);
}
