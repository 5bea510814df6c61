/*
 * Converts the rounds array nested under response into a RoundsSeason holding one Round per
 * element, in array order. The path down to the array is strict and any failure there becomes an
 * ApplicationException, while parseRound reads each round leniently.
 */
package cz.dornetix.fanliga.model.export.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.interfaces.ResponseParser;
import cz.dornetix.fanliga.model.export.entity.Round;
import cz.dornetix.fanliga.model.export.entity.RoundsSeason;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoundsParser implements ResponseParser<RoundsSeason> {

    public static final String TAG = RoundsParser.class.getSimpleName();

    private static RoundsParser mInstance;

    /**
     * Lazily creates and then reuses one parser instance.
     */
    public static RoundsParser instance() {
        if (mInstance == null) {
            mInstance = new RoundsParser();
        }
        return mInstance;
    }

    @Override
    public RoundsSeason parseResponse(JSONObject data) throws ApplicationException {
        try {
            JSONArray rounds = data.getJSONObject("response").getJSONArray("rounds");
            ArrayList<Round> roundsList = new ArrayList<Round>();
            for (int i = 0; i < rounds.length(); i++) {
                JSONObject roundResponse = rounds.getJSONObject(i);
                roundsList.add(parseRound(roundResponse));
            }
            return new RoundsSeason(roundsList);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

    private Round parseRound(JSONObject round) throws JSONException {
        // Optional getters never fail here: a missing number or id becomes 0 and a missing name,
        // from or to becomes an empty string, so a round like {"id": 5} still yields Round(0, "",
        // 5, "", "").
        int number = round.optInt("number");
        String name = round.optString("name");
        long id = round.optLong("id");
        String from = round.optString("from");
        String to = round.optString("to");
        return new Round(number, name, id, from, to);
    }
}
