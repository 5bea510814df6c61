/*
 * Callback that RankingService calls with a scoreboard loaded for TYPE_SUMMARY_LISTENER.
 */
package cz.dornetix.fanliga.model.ranking.listener;

import cz.dornetix.fanliga.model.ranking.entity.ScoreBoard;

public interface RankingListener {
    void onRankingLoaded(ScoreBoard data);
}
