/*
 * Builds the request that fetches one mini-league's detail. The league's getmId() value is
 * appended to the league-detail export URL and is also sent as the "league" parameter, and
 * MinileagueDetailParser produces the MinileagueDetail passed to the listener.
 */
package cz.dornetix.fanliga.model.minileague.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.minileague.entity.Minileague;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDetail;
import cz.dornetix.fanliga.model.minileague.parser.MinileagueDetailParser;

import java.util.HashMap;

public class MinileagueDetailRequest extends APIRequest<MinileagueDetail>{

    public static String TAG = "minileague_detail_request";

    private final static String ENDPOINT = "/anywhere/export/league-detail?league=";

    public MinileagueDetailRequest(Minileague minileague, String tag,
			ResponseListener<APIResponse<MinileagueDetail>> listener) {
        // minileague must not be null, because both helpers call getmId() on it before the
        // superclass constructor runs.
        super("https://league-api.example", tag, createEndpoint(minileague), createParams(minileague), listener, MinileagueDetailParser.instance());
    }

    public MinileagueDetailRequest(Minileague minileague, ResponseListener<APIResponse<MinileagueDetail>> listener) {
        this(minileague, TAG, listener);
    }

    private static HashMap<String, String> createParams(Minileague minileague) {
        HashMap <String, String> result = new HashMap<String, String>();
        result.put("league", String.valueOf(minileague.getmId()));
        return result;
    }

    private static String createEndpoint(Minileague minileague) {
        // For a league whose getmId() is 5, the endpoint becomes
        // "/anywhere/export/league-detail?league=5".
        return ENDPOINT+String.valueOf(minileague.getmId());
    }
}
