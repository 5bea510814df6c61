/*
 * Turns the data object of a checkemail response into a Checkemail and shares one lazily created
 * instance. APIResponseParser reads the status and codes first and calls parseData only when the
 * status is ok.
 */
package cz.dornetix.fanliga.model.login.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.login.entity.Checkemail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API parser for request checkemail.
 *
 * @see Checkemail
 */
public class CheckemailParser extends APIResponseParser<Checkemail> {

    private static CheckemailParser sInstance;

    private CheckemailParser() {
        super(1);
    }

    public static CheckemailParser instance() {
        if (sInstance == null) {
            sInstance = new CheckemailParser();
        }
        return sInstance;
    }

    @Override
    public Checkemail parseData(JSONObject dataObject) throws ApplicationException {
        try {
            // The boolean sits one level deeper, as in {"data":{"data":true}}, which yields
            // Checkemail(false).
            return new Checkemail(!dataObject.getBoolean("data")); // the API value is inverted
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A missing or non-boolean field is rethrown as ApplicationException, the same type
            // parseResponse raises for its own JSON errors.
            throw new ApplicationException(ex);
        }
    }
}
