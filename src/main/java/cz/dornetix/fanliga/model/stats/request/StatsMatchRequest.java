/*
 * Builds the API request for the statistics of a single match, optionally narrowed to one game
 * phase. Each constructor calls the matching createEndpoint overload. The match id always goes
 * into the query string, and the round is added only by the three-argument constructor. The shared
 * StatsMatchParser instance turns the reply into MatchStats.
 */
package cz.dornetix.fanliga.model.stats.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.model.stats.entity.MatchStats;
import cz.dornetix.fanliga.model.stats.parser.StatsMatchParser;

/**
 * Stats match Request
 */

public class StatsMatchRequest extends APIRequest<MatchStats> {

	public static final String TAG = "Stats_request";
	
	public StatsMatchRequest(Match match, ResponseListener<APIResponse<MatchStats>> listener) {
		super(TAG, createEndpoint(match), null, listener, StatsMatchParser.instance());
	}

	public StatsMatchRequest(Match match, GamePhase gamePhase, ResponseListener<APIResponse<MatchStats>> listener) {
		super(TAG, createEndpoint(match, gamePhase), null, listener, StatsMatchParser.instance());
	}

	private static String createEndpoint(Match match) {
		return "export/stats-match?match=" + match.getId();
	}

	/**
	 * Example: a match with id 12 and a phase with id 3 give export/stats-match?match=12&round=3.
	 */
	private static String createEndpoint(Match match, GamePhase gamePhase) {
		return "export/stats-match?match=" + match.getId() + "&round=" + gamePhase.getId();
	}
}
