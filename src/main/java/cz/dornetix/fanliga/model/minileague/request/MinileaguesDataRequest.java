/*
 * Builds the request for the list of mini-leagues from a fixed export endpoint with no parameters.
 * MinileaguesParser turns the reply into MinileaguesData for the listener.
 */
package cz.dornetix.fanliga.model.minileague.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.minileague.entity.MinileaguesData;
import cz.dornetix.fanliga.model.minileague.parser.MinileaguesParser;

public class MinileaguesDataRequest extends APIRequest<MinileaguesData> {

    public static String TAG = "minileagues_request";


    private final static String ENDPOINT = "/anywhere/export/leagues";

    public MinileaguesDataRequest(String tag,
            ResponseListener<APIResponse<MinileaguesData>> listener) {
        // The parameter map is null, so the request carries no inputs beyond the endpoint itself.
        super("https://league-api.example",
                tag,
                ENDPOINT,
                null, listener, MinileaguesParser.instance());
    }

    public MinileaguesDataRequest(ResponseListener<APIResponse<MinileaguesData>> listener) {
        // Uses TAG as the request tag.
        this(TAG, listener);
    }

}
