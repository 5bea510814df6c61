/*
 * Turns a JSON reply holding a boolean "status" into an ExecInvitationResponse that carries just
 * that flag. instance() creates one parser on first use and returns it on every later call.
 */
package cz.dornetix.fanliga.model.minileague.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.minileague.entity.ExecInvitationResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ExecInvitationParser extends APIResponseParser<ExecInvitationResponse> {

    private static ExecInvitationParser sInstance;

    private ExecInvitationParser() {
        super(2);
    }

    public static ExecInvitationParser instance() {
        if (sInstance == null) {
            sInstance = new ExecInvitationParser();
        }
        return sInstance;
    }

    @Override
    public ExecInvitationResponse parseData(JSONObject jsonObject) throws ApplicationException {
        try {
            // getBoolean makes "status" mandatory. If the key is absent or holds no boolean, the
            // JSONException below becomes an ApplicationException and no response object is built.
            boolean status = jsonObject.getBoolean("status");

            return new ExecInvitationResponse(status);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }


}
