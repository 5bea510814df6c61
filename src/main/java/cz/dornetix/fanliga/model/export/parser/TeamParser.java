/*
 * Reads the teams array of a response into a list of Team objects, one per element in array order,
 * through the five-argument Team constructor, so rating and points start null. Every field is
 * required, and any missing key or wrong type turns into an ApplicationException for the whole
 * list.
 */
package cz.dornetix.fanliga.model.export.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.interfaces.ResponseParser;
import cz.dornetix.fanliga.model.export.entity.Team;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for extract teams from API data response.
 */
public class TeamParser implements ResponseParser<ArrayList<Team>> {

    private static TeamParser sInstance;

    public static TeamParser instance() {
        if (sInstance == null) {
            sInstance = new TeamParser();
        }
        return sInstance;
    }

    private TeamParser() { }

    @Override
    public ArrayList<Team> parseResponse(JSONObject data) throws ApplicationException {
        try {
            JSONArray teamArr = data.getJSONArray("teams");
            ArrayList<Team> teams = new ArrayList<>(teamArr.length());
            JSONObject teamObj;
            for (int i = 0; i < teamArr.length(); i++) {
                teamObj = teamArr.getJSONObject(i);

                long teamId = teamObj.getLong("id");
                String name = teamObj.getString("name");
                String shortName = teamObj.getString("short_name");
                String code = teamObj.getString("code");
                String logoUrl = teamObj.getString("logo");
                // The id read first is passed last, matching the constructor's order of name,
                // short name, code, logo URL, id.
                teams.add(new Team(name, shortName, code, logoUrl, teamId));
            }
            return teams;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }
}
