/*
 * Builds the API request for the checkTeam action. It sends one team name and parses the reply
 * into CheckTeam through the shared CheckTeamParser.
 */
package cz.dornetix.fanliga.model.team.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.team.entity.CheckTeam;
import cz.dornetix.fanliga.model.team.parser.CheckTeamParser;

import java.util.HashMap;
import java.util.Map;

public class CheckTeamRequest extends APIRequest<CheckTeam> {
    public static String TAG = "check_team_request";

    /**
     * teamName is sent as the "team" parameter.
     */
    public CheckTeamRequest(String teamName, String tag, ResponseListener<APIResponse<CheckTeam>> listener) {
        super("https://league-api.example", tag, "/anywhere/api?action=checkTeam", createParams(teamName), listener, CheckTeamParser.instance());
    }

    /**
     * Uses the class TAG. Callers that need to tell requests apart pass their own tag to the other
     * constructor.
     */
    public CheckTeamRequest(String teamName, ResponseListener<APIResponse<CheckTeam>> listener) {
        this(teamName, TAG, listener);
    }

    /**
     * A null name yields a null map rather than a map holding a null value. Any other name,
     * including an empty one, is sent unchanged.
     */
    private static Map<String,String> createParams(String teamName) {
        Map<String, String> params;
        if (teamName == null) {
            params = null;
        } else {
            params = new HashMap<>();
            params.put("team", teamName);
        }

        return params;
    }
}
