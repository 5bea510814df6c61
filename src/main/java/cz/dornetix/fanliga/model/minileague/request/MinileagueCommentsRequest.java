/*
 * Builds the request that fetches a mini-league's comments. The league id is appended to the
 * export endpoint's query string and is also put into the parameter map, and
 * MinileagueCommentsParser produces MinileagueComments for the listener.
 */
package cz.dornetix.fanliga.model.minileague.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueComments;
import cz.dornetix.fanliga.model.minileague.parser.MinileagueCommentsParser;

import java.util.HashMap;

public class MinileagueCommentsRequest extends APIRequest<MinileagueComments> {

    public static String TAG = "minileague_comments_request";


    private final static String ENDPOINT = "/anywhere/export/league-comments?league=";

    public MinileagueCommentsRequest(int id, String tag,
                                     ResponseListener<APIResponse<MinileagueComments>> listener) {
        // Both helpers are static because they run before the superclass constructor.
        super("https://league-api.example", tag, createEndpoint(id), createParams(id), listener, MinileagueCommentsParser.instance());
    }

    public MinileagueCommentsRequest(int id, ResponseListener<APIResponse<MinileagueComments>> listener) {
        this(id, TAG, listener);
    }

    private static HashMap<String, String> createParams(int id) {
        HashMap <String, String> result = new HashMap<String, String>();
        result.put("league", String.valueOf(id));
        return result;
    }

    private static String createEndpoint(int id) {
        // Id 12 gives "/anywhere/export/league-comments?league=12"; ENDPOINT already ends in
        // "league=", so the id is appended exactly once.
        return ENDPOINT+String.valueOf(id);
    }
}
