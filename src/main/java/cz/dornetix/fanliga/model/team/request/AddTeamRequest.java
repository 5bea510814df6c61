/*
 * Builds the API request that registers a new team. It sends the team name and the club and
 * locality ids to the addTeam action and parses the reply with the shared AddTeamParser.
 */
package cz.dornetix.fanliga.model.team.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.team.entity.AddTeam;
import cz.dornetix.fanliga.model.team.entity.AddTeamResponse;
import cz.dornetix.fanliga.model.team.parser.AddTeamParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Add team request.
 */
public class AddTeamRequest extends APIRequest<AddTeamResponse> {
    public static String TAG = "add_team_request";

    /**
     * Unlike the stats requests, this constructor names the base address explicitly and lets the
     * caller choose the tag. The two-argument constructor uses TAG.
     */
    public AddTeamRequest(AddTeam model, String tag, ResponseListener<APIResponse<AddTeamResponse>> listener) {
        super("https://league-api.example", tag, "/anywhere/api?action=addTeam", createParams(model), listener, AddTeamParser.instance());
    }

    public AddTeamRequest(AddTeam model, ResponseListener<APIResponse<AddTeamResponse>> listener) {
        this(model, TAG, listener);
    }

    /**
     * A null model yields a null map. Otherwise club and locality must be set, and their ids are
     * sent as decimal strings; for example, club id 7 becomes "7".
     */
    private static Map<String,String> createParams(AddTeam model) {
        Map<String, String> params;
        if (model == null) {
            params = null;
        } else {
            params = new HashMap<>();
            params.put("team", model.getTeam());
            params.put("club", String.valueOf(model.getClub().getId()));
            params.put("location", String.valueOf(model.getLocality().getId()));
        }

        return params;
    }
}
