package cz.dornetix.fanliga.model.stats.listener;

import cz.dornetix.fanliga.model.stats.entity.DetailStats;

/**
 * Callback for the parsed detail stats of one round's roster.
 */
public interface DetailStatsListener {
    /**
     * Raised when player stats in certain matches were loaded.
     *
     * @param detailStats loaded detail stats
     */
    void onStatsDetailLoaded(DetailStats detailStats);
}
