/*
 * Callback that receives the MinileaguesData with leagues and invitations once loaded.
 */
package cz.dornetix.fanliga.model.minileague.listener;

import cz.dornetix.fanliga.model.minileague.entity.MinileaguesData;

public interface MinileaguesDataListener {
    void onMinileaguesDataLoaded(MinileaguesData response);
}
