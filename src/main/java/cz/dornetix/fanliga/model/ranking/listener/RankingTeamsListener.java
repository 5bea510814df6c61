/*
 * Callback that RankingService calls with a scoreboard loaded for TYPE_TEAMS_LISTENER.
 */
package cz.dornetix.fanliga.model.ranking.listener;

import cz.dornetix.fanliga.model.ranking.entity.ScoreBoard;

public interface RankingTeamsListener {
    void onRankingTeamsLoaded(ScoreBoard data);
}
