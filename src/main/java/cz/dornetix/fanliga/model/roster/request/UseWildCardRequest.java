/*
 * Asks the server to apply a wildcard through its useWildcard action. The only parameter is the
 * optional "next" flag built by createParams, and UseWildCardParser turns the reply into a
 * UseWildCardResponse that reaches the listener. The two-argument constructor fills in the class
 * TAG.
 */
package cz.dornetix.fanliga.model.roster.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.roster.entity.UseWildCardResponse;
import cz.dornetix.fanliga.model.roster.parser.UseWildCardParser;

import java.util.HashMap;

public class UseWildCardRequest extends APIRequest<UseWildCardResponse> {

    // =============================================================================================
    // Static Fields
    // =============================================================================================

    public static String TAG = "use_wildcard_request";
    private static final String BASE_URL = "https://fantasy-league.example";
    private static final String ENDPOINT = "/anywhere/api?action=useWildcard";

    // =============================================================================================
    // Constructors
    // =============================================================================================

    public UseWildCardRequest(String tag, boolean getNext, ResponseListener<APIResponse<UseWildCardResponse>> listener) {
        // The endpoint is fixed, so getNext affects only the parameter map, unlike the fetch
        // requests where it switches the endpoint.
        super(BASE_URL, tag, ENDPOINT, createParams(getNext), listener, UseWildCardParser.instance());
    }

    public UseWildCardRequest(boolean getNext, ResponseListener<APIResponse<UseWildCardResponse>> listener) {
        this(TAG, getNext, listener);
    }

    // =============================================================================================
    // Private Static Methods
    // =============================================================================================

    private static HashMap<String, String> createParams(Boolean getNext) {
        // Always returns a non-null map, which is empty when getNext is false; getNext is
        // autoboxed from the constructors' primitive boolean, so the unboxing below cannot meet
        // null.
        HashMap<String, String> params = new HashMap<>();

        if (getNext) {
            // An empty value is enough; only the presence of the "next" key is sent.
            params.put("next", "");
        }
        return params;
    }
}
