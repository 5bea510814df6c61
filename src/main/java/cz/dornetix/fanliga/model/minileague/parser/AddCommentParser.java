/*
 * Turns a JSON reply holding a boolean "status" into an AddCommentResponse that carries just that
 * flag. instance() creates one parser on first use and returns it on every later call. Any JSON
 * error is rethrown as an ApplicationException.
 */
package cz.dornetix.fanliga.model.minileague.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.minileague.entity.AddCommentResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommentParser extends APIResponseParser<AddCommentResponse> {

    private static AddCommentParser sInstance;

    private AddCommentParser() {
        super(2);
    }

    public static AddCommentParser instance() {
        if (sInstance == null) {
            sInstance = new AddCommentParser();
        }
        return sInstance;
    }

    @Override
    public AddCommentResponse parseData(JSONObject jsonObject) throws ApplicationException {
        try {
            // getBoolean makes "status" mandatory. If the key is absent or holds no boolean, no
            // response object is built.
            boolean status = jsonObject.getBoolean("status");

            return new AddCommentResponse(status);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }
}
