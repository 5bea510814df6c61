/*
 * Wraps the two lists the overview screen loads together, the user's mini-leagues and pending
 * invitations, handed over through MinileaguesDataListener.
 */
package cz.dornetix.fanliga.model.minileague.entity;

import java.util.ArrayList;

public class MinileaguesData {
    /**
     * Package-private, so classes in this package can reach the lists directly, bypassing the
     * getters.
     */
    ArrayList<Minileague> mMiniLeagues = new ArrayList<Minileague>();
    ArrayList<MinileagueInvitation> mInvitations = new ArrayList<MinileagueInvitation>();

    public MinileaguesData(ArrayList<Minileague> leagues, ArrayList<MinileagueInvitation> invitations) {
        this.mMiniLeagues = leagues;
        this.mInvitations = invitations;
    }

    public ArrayList<MinileagueInvitation> getmInvitations() {
        return mInvitations;
    }

    public ArrayList<Minileague> getmMiniLeagues() {
        return mMiniLeagues;
    }
}
