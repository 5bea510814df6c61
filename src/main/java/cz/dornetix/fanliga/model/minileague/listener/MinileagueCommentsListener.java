/*
 * Callback through which a loaded MinileagueComments object, thread plus league data, is
 * delivered.
 */
package cz.dornetix.fanliga.model.minileague.listener;

import cz.dornetix.fanliga.model.minileague.entity.MinileagueComments;

public interface MinileagueCommentsListener {
    void onMinileagueCommentsLoaded(MinileagueComments minileagueComments);
}
