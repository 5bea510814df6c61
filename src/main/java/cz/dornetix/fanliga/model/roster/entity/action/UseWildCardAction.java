/*
 * Hands the wild card request to RosterService.useWildCard with the next flag set at construction.
 * validate always returns the error_wild_card text, whatever the roster's state.
 */
package cz.dornetix.fanliga.model.roster.entity.action;

import android.content.res.Resources;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.roster.RosterService;

public class UseWildCardAction extends RosterAction {

    private Resources mResources;
    boolean mNext;

    public UseWildCardAction(Resources resources, boolean next) {
        mResources = resources;
        mNext = next;
    }

    @Override
    public String validate() {
        return mResources.getString(R.string.error_wild_card);
    }

    @Override
    public void doAction() {
        RosterService.useWildCard(mNext);
    }
}
