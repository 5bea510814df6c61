/*
 * Builds the API request that fetches a Coach: the constructor picks one of two endpoint strings
 * from the getNext flag and passes no parameter map. It hands the reply to the shared CoachParser
 * instance, and the parsed APIResponse reaches the given listener through the APIRequest base
 * class.
 */
package cz.dornetix.fanliga.model.roster.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.parser.CoachParser;

import java.util.Map;

public class CoachRequest extends APIRequest<Coach> {

    // =============================================================================================
    // Static Fields
    // =============================================================================================

    public static final String TAG = "Coach_request";
    private static final String ENDPOINT = "coach";
    /**
     * Same path with a "next" query flag appended; it is chosen only when getNext is true.
     */
    private static final String ENDPOINT_NEXT = "coach?next";

    // =============================================================================================
    // Constructors
    // =============================================================================================

    public CoachRequest(boolean getNext, ResponseListener<APIResponse<Coach>> listener) {
        // Endpoint and params come from static helpers because the call to super must come first,
        // so no instance code can run before it.
        super(TAG, chooseEndpoint(getNext), createParams(), listener, CoachParser.instance());
    }

    // =============================================================================================
    // Private Static Methods
    // =============================================================================================

    private static Map<String, String> createParams() {
        // No query or body parameters are sent; null goes straight to the base constructor.
        return null;
    }

    private static String chooseEndpoint(boolean getNext) {
        return getNext ? ENDPOINT_NEXT : ENDPOINT;
    }
}
