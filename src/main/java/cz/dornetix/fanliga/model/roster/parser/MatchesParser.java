/*
 * Converts a round's match list response into RoundMatches, reading the full response object
 * itself rather than a pre-extracted data object. parseResponse walks response.round.matches in
 * array order and hands each entry to parseMatch, wrapping any JSONException in
 * ApplicationException. The parser is created on first call to instance() and reused.
 */
package cz.dornetix.fanliga.model.roster.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.interfaces.ResponseParser;
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.model.export.entity.RoundMatches;
import cz.dornetix.fanliga.model.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesParser implements ResponseParser<RoundMatches> {

    private static MatchesParser sInstance;

    public static MatchesParser instance() {
        if (sInstance == null) {
            sInstance = new MatchesParser();
        }

        return sInstance;
    }

    @Override
    public RoundMatches parseResponse(JSONObject jsonObject) throws ApplicationException {

        try {
            // Expects the round nested under 'response'; if either object is missing,
            // JSONException is thrown.
            JSONObject roundObject = jsonObject.getJSONObject("response").getJSONObject("round");

            String round = roundObject.getString("number");
            JSONArray matchesArray = roundObject.getJSONArray("matches");

            ArrayList<Match> matches = new ArrayList<>();

            // Matches keep server order; an empty array gives a RoundMatches with an empty list.
            for (int i = 0; i < matchesArray.length(); i++) {
                Match m = parseMatch(matchesArray.getJSONObject(i));
                matches.add(m);
            }

            return new RoundMatches(matches, round);

        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }

    private Match parseMatch(JSONObject object) throws JSONException {

        // Identifiers and goal counts arrive as strings and are parsed here; a non-numeric value
        // throws NumberFormatException, which the JSONException handler does not catch.
        long matchId = Long.parseLong(object.getString("match_id"));
        Date date = DateUtils.parseDateTime(object.getString("date"));

        String homeTeamName = object.getString("team_home");
        String awayTeamName = object.getString("team_visitors");
        long homeId = Long.parseLong(object.getString("team_home_id"));
        long awayId = Long.parseLong(object.getString("team_visitors_id"));

        int homeScore = Integer.parseInt(object.getString("team_home_goals"));
        int awayScore = Integer.parseInt(object.getString("team_visitors_goals"));
        String state = object.getString("state");

        return new Match(matchId, homeId, awayId, date, homeTeamName, awayTeamName, homeScore,
                awayScore, state);
    }
}
