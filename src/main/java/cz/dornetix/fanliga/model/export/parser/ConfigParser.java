/*
 * Turns the API configuration JSON into one Config object: season settings, squad rules, the four
 * player posts, the allowed formations and the localities. One lazily created instance serves
 * every caller, and parseResponse works in a single pass down the tree config → global, rules →
 * posts, formations and localities. Every field is read with a required getter, so any missing key
 * or wrong type aborts the whole parse with an ApplicationException.
 */
package cz.dornetix.fanliga.model.export.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.interfaces.ResponseParser;
import cz.dornetix.fanliga.model.export.entity.Config;
import cz.dornetix.fanliga.model.export.entity.Formation;
import cz.dornetix.fanliga.model.export.entity.Locality;
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for global Fantasy league configuration.
 */
public class ConfigParser implements ResponseParser<Config> {

    /**
     * Created on the first instance() call and reused afterwards; the private constructor leaves
     * instance() as the only way to get one.
     */
    private static ConfigParser sInstance;

    public static ConfigParser instance() {
        if (sInstance == null) {
            sInstance = new ConfigParser();
        }
        return sInstance;
    }

    private ConfigParser() { }

    @Override
    public Config parseResponse(JSONObject data) throws ApplicationException {
        try {
            // config Obj
            JSONObject configObj = data.getJSONObject("config");
            // global Obj
            JSONObject globalObj = configObj.getJSONObject("global");
            // All five global values are mandatory; a missing season_id, for example, throws
            // JSONException and is wrapped in the catch below.
            String season = globalObj.getString("season");
            long seasonId = globalObj.getLong("season_id");
            long defaultBudget = globalObj.getLong("default_budget");
            int weekChanges = globalObj.getInt("week_changes");
            int alternations = globalObj.getInt("alternations");
            // rules
            JSONObject rulesObj = configObj.getJSONObject("rules");
            // The team-size value sits under rules, not global, in the response layout.
            int teamMates = rulesObj.getInt("teammates");
            // posts
            JSONObject postsObj = rulesObj.getJSONObject("posts");
            // The four posts share one shape (id, count, name) and are read in goalkeeper,
            // defender, midfielder, forward order to match the PlayerPostConfig constructor
            // arguments.
            JSONObject goalkeepersObj = postsObj.getJSONObject("goalkeepers");
            long goalkeepersId = goalkeepersObj.getLong("id");
            int goalkeepersCount = goalkeepersObj.getInt("count");
            String goalkeepersName = goalkeepersObj.getString("name");
            JSONObject defendersObj = postsObj.getJSONObject("defenders");
            long defendersId = defendersObj.getLong("id");
            int defendersCount = defendersObj.getInt("count");
            String defendersName = defendersObj.getString("name");
            JSONObject midfieldersObj = postsObj.getJSONObject("midfielders");
            long midfieldersId = midfieldersObj.getLong("id");
            int midfieldersCount = midfieldersObj.getInt("count");
            String midfieldersName = midfieldersObj.getString("name");
            JSONObject forwardsObj = postsObj.getJSONObject("forwards");
            long forwardsId = forwardsObj.getLong("id");
            int forwardsCount = forwardsObj.getInt("count");
            String forwardsName = forwardsObj.getString("name");
            PlayerPostConfig playerPostConfig = new PlayerPostConfig(goalkeepersId, goalkeepersCount, goalkeepersName,
                    defendersId, defendersCount, defendersName,
                    midfieldersId, midfieldersCount, midfieldersName,
                    forwardsId, forwardsCount, forwardsName);
            // formations
            JSONObject formationsObj = configObj.getJSONObject("formations");
            // Formations arrive as an object keyed by name, so the key itself becomes the
            // formation name; for example "4-4-2": {defenders 4, midfielders 4, forwards 2} yields
            // Formation("4-4-2", 4, 4, 2). List order follows the key iterator.
            Iterator<String> fKeys = formationsObj.keys();
            ArrayList<Formation> formations = new ArrayList<>();
            while (fKeys.hasNext()) {
                String formationKey = fKeys.next();
                JSONObject formationObj = formationsObj.getJSONObject(formationKey);
                int defenders = formationObj.getInt("defenders");
                int midfielders = formationObj.getInt("midfielders");
                int forwards = formationObj.getInt("forwards");
                formations.add(new Formation(formationKey, defenders, midfielders, forwards));
            }
            // localities
            ArrayList<Locality> localities = new ArrayList<>();
            // An empty localities array gives an empty list, but a missing localities key fails
            // the parse.
            JSONArray localitiesArr = configObj.getJSONArray("localities");
            for (int i = 0; i < localitiesArr.length(); i++) {
                JSONObject localityObj = localitiesArr.getJSONObject(i);
                long localityId = localityObj.getLong("id");
                String localityName = localityObj.getString("name");
                localities.add(new Locality(localityId, localityName));
            }
            // Create and return Config model
            return new Config(season, seasonId, defaultBudget, weekChanges, alternations,
                    teamMates, formations, localities, playerPostConfig);
        } catch (JSONException e) {
            // The stack trace is printed before wrapping, so callers only ever see
            // ApplicationException.
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }
}
