/*
 * Handles the response to using a wild card through the common APIResponseParser base, lazily
 * creating one shared instance on the first call to instance().
 */
package cz.dornetix.fanliga.model.roster.parser;

import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.roster.entity.UseWildCardResponse;

import org.json.JSONObject;

public class UseWildCardParser extends APIResponseParser<UseWildCardResponse> {

    private static UseWildCardParser sInstance;

    public static UseWildCardParser instance() {
        if (sInstance == null) {
            sInstance = new UseWildCardParser();
        }

        return sInstance;
    }

    private UseWildCardParser() {
        super(2);
    }

    @Override
    public UseWildCardResponse parseData(JSONObject dataObject) throws ApplicationException {

        // Writes the received data object to the debug log; none of its fields are read.
        Log.d("UseWildCardParser", "Would parse response:\n" + dataObject);

        return null;
    }
}
