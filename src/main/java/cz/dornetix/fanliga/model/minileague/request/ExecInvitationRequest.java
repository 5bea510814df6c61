/*
 * Builds the request that answers a mini-league invitation. The status and invitation id become
 * string parameters for the execLeagueInvitation endpoint, and ExecInvitationParser turns the
 * reply into an ExecInvitationResponse for the listener.
 */
package cz.dornetix.fanliga.model.minileague.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.minileague.entity.ExecInvitationResponse;
import cz.dornetix.fanliga.model.minileague.parser.ExecInvitationParser;

import java.util.HashMap;

public class ExecInvitationRequest extends APIRequest<ExecInvitationResponse> {

    public static String TAG = "exec_invitation_request";

    private final static String ENDPOINT = "/anywhere/api/?action=execLeagueInvitation";

    public ExecInvitationRequest(int status, long invitationId, String tag,
                                 ResponseListener<APIResponse<ExecInvitationResponse>> listener) {

        // createParams runs before the superclass constructor starts, which Java allows here
        // because it is static and uses no instance state.
        super("https://league-api.example", tag, ENDPOINT, createParams(status, invitationId), listener, ExecInvitationParser.instance());
    }

    public ExecInvitationRequest(int status, long invitationId, ResponseListener<APIResponse<ExecInvitationResponse>> listener) {
        // Delegating constructor that tags the request with TAG.
        this(status, invitationId, TAG, listener);
    }

    /**
     * The invitation id is sent as "invitation". For example, status 1 and id 42 give status=1 and
     * invitation=42.
     */
    private static HashMap <String, String> createParams(int status, long invitationId) {
        // Each call builds a new map, so two requests never share parameters.
        HashMap <String, String> result = new HashMap <String, String>();
        result.put("status", String.valueOf(status));
        result.put("invitation", String.valueOf(invitationId));
        return result;
    }
}
