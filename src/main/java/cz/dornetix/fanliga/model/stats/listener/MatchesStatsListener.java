package cz.dornetix.fanliga.model.stats.listener;

import cz.dornetix.fanliga.model.stats.entity.MatchStats;

/**
 * Callback for the per-side player stats of one match.
 */
public interface MatchesStatsListener {
    /**
     * Raised when match stats for certain matches were loaded.
     *
     * @param matchStats loaded match stats
     */
    void onMatchesStatsLoaded(MatchStats matchStats);
}
