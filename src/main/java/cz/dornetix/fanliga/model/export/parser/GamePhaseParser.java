/*
 * Reads the game_phases array of an API response into a list of GamePhase objects, one per element
 * in array order. parseData wraps any JSONException from the array or a phase in an
 * ApplicationException, and parseGamePhase requires id, name and started on every element.
 */
package cz.dornetix.fanliga.model.export.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.export.entity.GamePhase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for game phases response.
 */
public class GamePhaseParser extends APIResponseParser<ArrayList<GamePhase>> {

    private static GamePhaseParser sInstance;

    /**
     * Caches one instance on first call; the constructor is public, so separate instances can
     * still be made directly.
     */
    public static GamePhaseParser instance() {
        if (sInstance == null) {
            sInstance = new GamePhaseParser();
        }
        return sInstance;
    }

    public GamePhaseParser() {
        super(2);
    }

    @Override
    public ArrayList<GamePhase> parseData(JSONObject dataObj) throws ApplicationException {
        try {
            ArrayList<GamePhase> phases = new ArrayList<>();
            // An empty array gives an empty list; a missing key fails the whole parse.
            JSONArray phasesArr = dataObj.getJSONArray("game_phases");

            for (int i = 0; i < phasesArr.length(); i++) {
                phases.add(parseGamePhase(phasesArr.getJSONObject(i)));
            }
            return phases;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

    private GamePhase parseGamePhase(JSONObject phaseObj) throws JSONException {
        String id = phaseObj.getString("id");
        String name = phaseObj.getString("name");
        boolean started = phaseObj.getBoolean("started");
        return new GamePhase(id, name, started);
    }
}
