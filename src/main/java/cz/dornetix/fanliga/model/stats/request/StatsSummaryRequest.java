/*
 * Builds the API request for summary statistics, either for the whole season or for one game
 * phase, and hands the reply to the shared StatsSummaryParser instance.
 */
package cz.dornetix.fanliga.model.stats.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.stats.entity.SummaryStats;
import cz.dornetix.fanliga.model.stats.parser.StatsSummaryParser;

/**
 * Stats Request
 */

public class StatsSummaryRequest extends APIRequest<SummaryStats> {

	public static final String TAG = "Stats_summary_request";
	private static final String ENDPOINT = "export/stats-summary";
	
	public StatsSummaryRequest(GamePhase gamePhase, ResponseListener<APIResponse<SummaryStats>> listener) {
		super(TAG, createEndpoint(gamePhase), null, listener, StatsSummaryParser.instance());
	}

	private static String createEndpoint(GamePhase gamePhase) {
		String endpoint;
		// Unlike the other stats requests, this one accepts a null phase and then uses the bare
		// endpoint. Otherwise the phase id is appended as the round value.
		if(gamePhase == null)
			endpoint = ENDPOINT;
		else {
			endpoint = ENDPOINT + "&round="+gamePhase.getId();
		}
		return endpoint;
	}
}
