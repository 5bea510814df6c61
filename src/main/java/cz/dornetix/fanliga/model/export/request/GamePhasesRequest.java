/*
 * Describes a request for the game phase list, given to APIRequest as a base URL plus the relative
 * ENDPOINT, so the listener receives an APIResponse wrapping the parsed list of GamePhase rather
 * than the bare list.
 */
package cz.dornetix.fanliga.model.export.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.export.parser.GamePhaseParser;

import java.util.ArrayList;

public class GamePhasesRequest extends APIRequest<ArrayList<GamePhase>> {

    public static final String TAG = "Game_phases_request";
    private static final String ENDPOINT = "export/gamephases";


    public GamePhasesRequest(ResponseListener<APIResponse<ArrayList<GamePhase>>> listener) {
        // The null goes into the superclass argument between ENDPOINT and the listener.
        super("http://app.example/anywhere/", TAG, ENDPOINT, null, listener, GamePhaseParser.instance());
    }

    /**
     * Base URL, endpoint and parser match the other constructor; only the tag differs.
     */
    public GamePhasesRequest(String tag, ResponseListener<APIResponse<ArrayList<GamePhase>>> listener) {
        super("http://app.example/anywhere/", tag, ENDPOINT, null, listener, GamePhaseParser.instance());
    }
}
