/*
 * Turns the data object of a team-check reply into a CheckTeam built from its boolean status
 * field. One lazily created instance serves every CheckTeamRequest.
 */
package cz.dornetix.fanliga.model.team.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.team.entity.CheckTeam;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckTeamParser extends APIResponseParser<CheckTeam> {

    private static CheckTeamParser sInstance;

    private CheckTeamParser() {
        super(3);
    }

    /**
     * Access the single instance of the parser.
     */
    public static CheckTeamParser instance() {
        if (sInstance == null)
            sInstance = new CheckTeamParser();

        return sInstance;
    }

    /**
     * Get a domain-model's entity from the response json.
     */
    @Override
    public CheckTeam parseData(JSONObject data) throws ApplicationException {
        CheckTeam response;

        try {
            // A missing or non-boolean status makes getBoolean throw, and that error becomes the
            // ApplicationException below instead of a default value.
            boolean status = data.getBoolean("status");
            response = new CheckTeam(status);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
        return response;
    }
}
