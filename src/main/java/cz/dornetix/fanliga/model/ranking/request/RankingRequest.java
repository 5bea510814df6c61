/*
 * Builds the scoreboard request for one page, with the filters written into the endpoint query
 * string and the response parsed by the shared RankingParser.
 */
package cz.dornetix.fanliga.model.ranking.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.ranking.entity.ScoreBoard;
import cz.dornetix.fanliga.model.ranking.parser.RankingParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible for load Ranking.
 */
public class RankingRequest extends APIRequest<ScoreBoard> {

    public static final String TAG = "Ranking_request";

    private static final String ENDPOINT = "scoreboard";

    public RankingRequest(String pageNumber, String roundNumber, String teamId, String locality, ResponseListener<APIResponse<ScoreBoard>> listener) {
        // The params argument is null because page and filter travel in the endpoint.
        super(TAG, createEndpoint(ENDPOINT, pageNumber, roundNumber, teamId, locality), null, listener, RankingParser.instance());
    }

    /**
     * Adds at most one filter, taking round before team before locality. Example: page "1", team
     * "7", locality "3" gives scoreboard?page=1&team=7. Values are appended as given, without
     * encoding.
     */
    private static String createEndpoint(String endpoint, String pageNumber, String roundNumber, String teamId, String locality) {
        String s = endpoint + "?page=" + pageNumber;
        if (roundNumber != null) {
            s += "&round=" + roundNumber;
        } else if (teamId != null) {
            s += "&team=" + teamId;
        } else if (locality != null) {
            s += "&locality=" + locality;
        }
        return s;
    }

    /**
     * Unlike createEndpoint, puts every non-null filter into the map alongside page.
     */
    private static Map<String, String> createParams (String pageNumber, String roundNumber, String teamId, String locality) {

        Map<String, String> params = new HashMap<>();
        params.put("page", pageNumber);

        if (roundNumber != null) {
            params.put("round", roundNumber);
        }

        if (teamId != null) {
            params.put("team", teamId);
        }

        if (locality != null) {
            params.put("locality", locality);
        }
        return params;
    }

}
