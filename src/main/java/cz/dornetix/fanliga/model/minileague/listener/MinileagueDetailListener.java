/*
 * Callback through which a fully loaded MinileagueDetail with members, teams and rounds is
 * delivered.
 */
package cz.dornetix.fanliga.model.minileague.listener;

import cz.dornetix.fanliga.model.minileague.entity.MinileagueDetail;

public interface MinileagueDetailListener {
    void onMinileagueDetailLoaded(MinileagueDetail minileagueDetail);
}
