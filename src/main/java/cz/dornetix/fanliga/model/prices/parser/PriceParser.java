/*
 * Turns the prices JSON response into Price objects. parseResponse walks the "prices" array and
 * reads each entry's "name", and getAwards builds one Award from four string fields for each
 * element of that entry's "awards" array. Any JSONException, such as one from a missing key, is
 * printed and rethrown as ApplicationException.
 */
package cz.dornetix.fanliga.model.prices.parser;

import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.interfaces.ResponseParser;
import cz.dornetix.fanliga.model.prices.entity.Award;
import cz.dornetix.fanliga.model.prices.entity.Price;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceParser implements ResponseParser<ArrayList<Price>> {

    public static PriceParser sInstance;

    /**
     * Creates one shared parser on the first call and returns that same parser afterwards.
     */
    public static PriceParser newInstance() {
        Log.d("PRICE_LOADING", "PriceParser new Instance - ok");
        if (sInstance == null) {
            sInstance = new PriceParser();
        }
        return sInstance;
    }

    private ArrayList<Award> getAwards(JSONArray obj) throws JSONException {

        ArrayList<Award> awards = new ArrayList<Award>();

        for (int i = 0; i < obj.length(); i++) {

            JSONObject award = obj.getJSONObject(i);

            // getString throws JSONException when a key is absent, so every award needs position,
            // name, description and image.
            String position = award.getString("position");
            String name = award.getString("name");
            String description = award.getString("description");
            String image = award.getString("image");

            awards.add(new Award(position, name, description, image));
        }

        return awards;

    }

    @Override
    public ArrayList<Price> parseResponse(JSONObject jsonObject) throws ApplicationException {

        try {
            ArrayList<Price> result = new ArrayList<Price>();

            // For {"prices":[{"name":"A","awards":[]}]}, the result is one Price named A with an
            // empty award list.
            JSONArray prices = jsonObject.getJSONArray("prices");

            for (int i = 0; i < prices.length(); i++) {
                JSONObject price = (JSONObject) prices.get(i);

                String name = price.getString("name");

                result.add(new Price(name, getAwards(price.getJSONArray("awards"))));
            }

            return result;

        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }

}
