/*
 * Turns the data object of an add-team reply into an AddTeamResponse, reading only its boolean
 * status field. One lazily created instance is shared by every AddTeamRequest.
 */
package cz.dornetix.fanliga.model.team.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.team.entity.AddTeamResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTeamParser  extends APIResponseParser<AddTeamResponse> {

    private static AddTeamParser sInstance;

    private AddTeamParser() {
        super(3);
    }

    /**
     * Access the single instance of the parser.
     */
    public static AddTeamParser instance() {
        if (sInstance == null)
            sInstance = new AddTeamParser();

        return sInstance;
    }

    /**
     * Get a domain-model's entity from the response json.
     */
    @Override
    public AddTeamResponse parseData(JSONObject data) throws ApplicationException {
        AddTeamResponse response;

        try {
            // getBoolean throws when status is missing or is not a boolean. org.json also accepts
            // the strings "true" and "false" here.
            boolean status = data.getBoolean("status");
            response = new AddTeamResponse(status);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // The JSON error is wrapped in ApplicationException, so callers of parseData handle a
            // single exception type.
            throw new ApplicationException(ex);
        }
        return response;
    }
}
