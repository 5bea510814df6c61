/*
 * Sells one roster player. validate refuses while the player is part of any non-null substitution.
 * doAction credits the player's price to both the roster balance and the coach balance, and drops
 * every substitution that involves the player. It then clears the player once an equal, non-empty
 * entry is found among all roster players. Finally it adds one free change when the player is
 * flagged new.
 */
package cz.dornetix.fanliga.model.roster.entity.action;

import android.content.res.Resources;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.Substitution;

import java.util.List;

public class SellPlayerAction extends RosterAction {

    private RosterPlayer mPlayer;
    private Resources mResources;

    public SellPlayerAction(RosterPlayer p, Resources res) {
        mPlayer = p;
        mResources = res;
    }

    @Override
    public String validate() {
        String errorMessage = null;
        // check if player is involved in substitution - if yes it is not possible to make sell transfer
        for(Substitution s : mRoster.getSubstitutions()) {
            if (s != null) {
                if (s.hasPlayer(mPlayer)) {
                    errorMessage = mResources.getString(R.string.error_substitutions);
                    break;
                }
            }
        }
        return errorMessage;
    }

    @Override
    public void doAction() {
        mRoster.updateBalance(mPlayer.getPlayer().getPrice());
        mCoach.updateBalance(mPlayer.getPlayer().getPrice());
        // this player cannot be substituted anymore so his substitutions are set to null
        Substitution[] subs = mRoster.getSubstitutions();
        for (int i = 0; i < subs.length; i++) {
            if (subs[i] != null && subs[i].hasPlayer(mPlayer)) {
                subs[i] = null;
            }
        }
        mRoster.setSubstitutions(subs);
        List<RosterPlayer> l = mRoster.getAllPlayers();
        for(RosterPlayer p : l) {
            if (p != null && !p.isEmpty()) {
                // The entry is found by equality, not identity. The captain role is dropped before
                // the player is cleared.
                if (p.equals(mPlayer)) {
                    if (p.isCaptain()) {
                        mRoster.setCaptain(null);
                    }
                    mPlayer.clear();
                    break;
                }
            }
        }
        if (mPlayer.isNew()) {
            mRoster.updateFreeChanges(1);
        }
    }
}
