package cz.dornetix.fanliga.model.stats.listener;

import cz.dornetix.fanliga.model.stats.entity.SummaryStats;

/**
 * Callback for the summary player stats of one round.
 */
public interface SummaryStatsListener {
    /**
     * Raised when summary stats were loaded.
     *
     * @param summaryStats loaded summary stats
     */
    void onStatsSummaryLoaded(SummaryStats summaryStats);
}
