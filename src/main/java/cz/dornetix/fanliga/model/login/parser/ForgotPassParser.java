/*
 * Turns the data object of a forgot_pass response into a ForgotPass and shares one lazily created
 * instance. It is called by APIResponseParser only for responses whose status is ok.
 */
package cz.dornetix.fanliga.model.login.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.login.entity.ForgotPass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API parser for request forgot_pass.
 *
 * @see ForgotPass
 */
public class ForgotPassParser extends APIResponseParser<ForgotPass> {

    private static ForgotPassParser sInstance;

    private ForgotPassParser() {
        super(1);
    }

    public static ForgotPassParser instance() {
        if (sInstance == null) {
            sInstance = new ForgotPassParser();
        }
        return sInstance;
    }

    @Override
    public ForgotPass parseData(JSONObject dataObject) throws ApplicationException {
        try {
            // Reads a nested boolean, as in {"data":{"data":true}}, which gives ForgotPass(true)
            // with no inversion.
            return new ForgotPass(dataObject.getBoolean("data"));
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A missing or non-boolean field is rethrown as ApplicationException.
            throw new ApplicationException(ex);
        }
    }
}
