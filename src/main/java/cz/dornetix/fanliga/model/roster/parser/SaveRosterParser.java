/*
 * Reads the result of saving a roster into a SaveRosterResponse holding the status flag and the
 * error text. Any JSONException becomes an ApplicationException. The parser is created on first
 * call to instance() and reused.
 */
package cz.dornetix.fanliga.model.roster.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.roster.entity.SaveRosterResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveRosterParser extends APIResponseParser<SaveRosterResponse> {

    private static SaveRosterParser sInstance;

    public static SaveRosterParser instance() {
        if (sInstance == null) {
            sInstance = new SaveRosterParser();
        }

        return sInstance;
    }

    private SaveRosterParser() {
        super(2);
    }

    @Override
    public SaveRosterResponse parseData(JSONObject dataObject) throws ApplicationException {
        SaveRosterResponse saveRosterResponse;

        try {
            // 'status' is required and throws when absent; 'errors' is optional.
            boolean status = dataObject.getBoolean("status");
            ArrayList<String> array = new ArrayList<>();
            // optString returns an empty string when 'errors' is absent, so the list always holds
            // exactly one entry, possibly empty.
            array.add(dataObject.optString("errors"));

            saveRosterResponse = new SaveRosterResponse(status, array);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }

        return saveRosterResponse;
    }
}
