/*
 * Builds the API request that fetches detailed statistics for one game phase. The phase id goes
 * into the endpoint as the round, and the shared StatsDetailParser instance turns the reply into
 * DetailStats.
 */
package cz.dornetix.fanliga.model.stats.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.stats.entity.DetailStats;
import cz.dornetix.fanliga.model.stats.parser.StatsDetailParser;

/**
 * Stats detail Request
 */

public class StatsDetailRequest extends APIRequest<DetailStats> {

	public static final String TAG = "Stats_detail_request";
	
	public StatsDetailRequest(GamePhase gamePhase, ResponseListener<APIResponse<DetailStats>> listener) {
		super(TAG, createEndpoint(gamePhase), null, listener, StatsDetailParser.instance());
	}

	/**
	 * gamePhase must be non-null here, because its id is read unconditionally when the endpoint
	 * string is built.
	 */
	private static String createEndpoint(GamePhase gamePhase) {
		return "export/stats&round=" + gamePhase.getId();
	}
}
