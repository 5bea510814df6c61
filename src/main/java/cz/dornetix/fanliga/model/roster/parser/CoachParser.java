/*
 * Turns the data object of a coach endpoint response into a Coach, combining the coach's own
 * fields with its scoreboards and current round. parseData reads the required coach fields and
 * hands the two nested objects to private helpers, wrapping any JSONException in an
 * ApplicationException. Scoreboard parsing is lenient and substitutes placeholder values, while
 * round parsing is strict. A single instance is created on first use and reused.
 */
package cz.dornetix.fanliga.model.roster.parser;

import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.entity.CoachRound;
import cz.dornetix.fanliga.model.roster.entity.CoachScoreboards;
import cz.dornetix.fanliga.model.utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for coach-related endpoints.
 */
public class CoachParser extends APIResponseParser<Coach> {

    /**
     * Shared instance, created lazily by instance() and reused afterwards.
     */
    private static CoachParser sInstance;

    private CoachParser() {
        super(2);
    }

    public static CoachParser instance() {

        if (sInstance == null) {
            sInstance = new CoachParser();
        }

        return sInstance;
    }

    @Override
    public Coach parseData(JSONObject dataObject) throws ApplicationException {

        Log.d("CoachParser", "Would parse:\n" + dataObject);
        Coach mTempCoach;

        try {
            // Parse coach data
            JSONObject coachObject = dataObject.getJSONObject("coach");

            // Every coach field is read with a getter, so any missing or mistyped key aborts the
            // whole parse.
            long coachId = coachObject.getLong("id");
            String coachName = coachObject.getString("name");
            String teamName = coachObject.getString("team_name");
            long budget = coachObject.getLong("budget");
            long freeBudget = coachObject.getLong("free_budget");
            long favoriteTeamId = coachObject.getLong("favorite_team_id");
            long locality = coachObject.getLong("locality_id");

            // A missing 'scoreboards' or 'round' object throws here, while missing fields inside
            // scoreboards are absorbed by parseScoreBoards.
            CoachScoreboards scoreboards = parseScoreBoards(dataObject.getJSONObject("scoreboards"));
            CoachRound round = parseCoachRound(dataObject.getJSONObject("round"));

            mTempCoach = new Coach(coachId, coachName, teamName, budget, freeBudget, favoriteTeamId,
                    locality, scoreboards, round);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
        return mTempCoach;
    }

    /**
     * Reads the game-wide and last-round position and points, keeping points as strings. On any
     * JSONException it returns a scoreboard with positions -1 and empty strings instead of
     * failing, so the coach still parses.
     */
    private CoachScoreboards parseScoreBoards(JSONObject scoreboardsObject) throws JSONException {

        CoachScoreboards result;
        try {
            // Parse game scoreboard
            JSONObject lastGameObj = scoreboardsObject.getJSONObject("game");
            int gamePosition = lastGameObj.getInt("position");
            String gamePoints = lastGameObj.getString("points");

            // Parse last round scoreboard
            JSONObject lastRoundObj = scoreboardsObject.getJSONObject("round");
            int roundPosition = lastRoundObj.getInt("position");
            String roundPoints = lastRoundObj.getString("points");
            String roundName = lastRoundObj.getString("round_name");

            result = new CoachScoreboards(gamePosition, gamePoints, roundPosition, roundPoints,
                    roundName);
        } catch (JSONException ex) {
            ex.printStackTrace();
            result = new CoachScoreboards(-1, "", -1, "", "");
        }

        return result;
    }

    /**
     * Unlike the scoreboards, a missing round field propagates to parseData and becomes an
     * ApplicationException; the closing time is converted by DateUtils.parseDateTime.
     */
    private CoachRound parseCoachRound(JSONObject roundObject) throws JSONException {
        String roundNumber = roundObject.getString("round_number");
        Date closing = DateUtils.parseDateTime(roundObject.getString("closing"));
        boolean rosterEnabled = roundObject.getBoolean("roster_enabled");

        return new CoachRound(roundNumber, rosterEnabled, closing);
    }
}
