/*
 * Parses a minileague detail reply into a MinileagueDetail, built from the "league" header and
 * three lists: scoreboard members, teams and rounds, with each round holding its duels. parseData
 * hands each array entry to parseMinileagueMember, parseMinileagueTeam or parseMinileagueRound,
 * and each round passes its duel entries to parseMinileagueDuel. Every list keeps the order of its
 * JSON array. An ApplicationException raised at a nested level is not caught by the JSONException
 * handlers above it, so one malformed member, team, round or duel aborts the whole detail.
 * instance() creates one parser on first use and returns it on every later call.
 */
package cz.dornetix.fanliga.model.minileague.parser;

import android.text.Html;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDetail;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDuel;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueMember;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueRounds;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueTeam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinileagueDetailParser extends APIResponseParser<MinileagueDetail> {

    private static MinileagueDetailParser sInstance;

    private MinileagueDetailParser() {
        super(2);
    }

    public static MinileagueDetailParser instance() {
        if (sInstance == null) {
            sInstance = new MinileagueDetailParser();
        }
        return sInstance;
    }

    /**
     * Only the "league" object is mandatory at the top; its id, name, description and scheduled
     * default to 0, an empty string or false, and a missing scoreboard, teams or rounds array to an
     * empty list.
     */
    @Override
    public MinileagueDetail parseData(JSONObject jsonObject) throws ApplicationException {
        try {
            // getJSONObject makes the league header mandatory. Without it, none of the lists is
            // read.
            JSONObject leagueInfo = jsonObject.getJSONObject("league");

            int id = leagueInfo.optInt("id");
            String leagueName = leagueInfo.optString("name");
            String leagueDescription = leagueInfo.optString("description");
            boolean scheduled = leagueInfo.optBoolean("scheduled");

            JSONArray membersArray = jsonObject.optJSONArray("scoreboard");
            ArrayList<MinileagueMember> members = new ArrayList<MinileagueMember>();

            // The null check in the loop condition lets a missing array yield an empty list
            // instead of a NullPointerException. The same pattern guards the teams and rounds
            // loops.
            for (int i = 0; membersArray != null && i < membersArray.length(); i++) {
                members.add(parseMinileagueMember(membersArray.optJSONObject(i)));
            }

            JSONArray teamsArray = jsonObject.optJSONArray("teams");
            ArrayList<MinileagueTeam> teams = new ArrayList<MinileagueTeam>();

            for (int i = 0; teamsArray != null && i < teamsArray.length(); i++) {
                teams.add(parseMinileagueTeam(teamsArray.optJSONObject(i)));
            }

            JSONArray roundsArray = jsonObject.optJSONArray("rounds");
            ArrayList<MinileagueRounds> rounds = new ArrayList<MinileagueRounds>();

            for (int i = 0; roundsArray != null && i < roundsArray.length(); i++) {
                rounds.add(parseMinileagueRound(roundsArray.optJSONObject(i)));
            }

            return new MinileagueDetail(id, leagueName, leagueDescription,
                    members, teams, rounds, scheduled);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }


    /**
     * Only "name" is required here. Every counter and position defaults to 0 and scorepoints to an
     * empty string, so an entry holding only a name still produces a member with zero statistics.
     * scorepoints is kept as text rather than being converted to a number.
     */
    public MinileagueMember parseMinileagueMember(JSONObject jsonObject) throws ApplicationException {
        try {
            String name = jsonObject.getString("name");
            String scorePoints = jsonObject.optString("scorepoints");
            int position = jsonObject.optInt("position");
            int lastPosition = jsonObject.optInt("position_before");
            int matches = jsonObject.optInt("matches");
            int wins = jsonObject.optInt("wins");
            int draws = jsonObject.optInt("draws");
            int defeats = jsonObject.optInt("defeats");
            int winPercentage = jsonObject.optInt("wins_percent");
            int points = jsonObject.optInt("points");

            // The name may come HTML-escaped twice, so it is decoded twice.
            String stripName = Html.fromHtml(Html.fromHtml(name).toString()).toString();

            return new MinileagueMember(stripName, scorePoints, position,
                    lastPosition, matches, wins, draws, defeats, winPercentage, points);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

    /**
     * Unlike the member fields, both name and id are required. A team missing either one fails the
     * whole detail.
     */
    public MinileagueTeam parseMinileagueTeam(JSONObject object) throws ApplicationException {
        try {
            String name = object.getString("name");
            int id = object.getInt("id");

            return new MinileagueTeam(id, name);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

    /**
     * A round needs name, actual and a duels array, and only not_played_coach is optional,
     * defaulting to 0. Unlike the three top-level lists, a missing duels array is an error rather
     * than an empty list.
     */
    private MinileagueRounds parseMinileagueRound(JSONObject object) throws ApplicationException {
        try {
            String name = object.getString("name");
            int notPlayed = object.optInt("not_played_coach");
            boolean actual = object.getBoolean("actual");

            JSONArray duelsArray = object.getJSONArray("duels");
            ArrayList<MinileagueDuel> duels = new ArrayList<MinileagueDuel>();

            for (int i = 0; i < duelsArray.length(); i++) {
                duels.add(parseMinileagueDuel(duelsArray.optJSONObject(i)));
            }

            return new MinileagueRounds(name, notPlayed, actual, duels);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

    /**
     * All four values are required integers. A missing or non-numeric value throws here, and that
     * aborts the enclosing round and the detail.
     */
    public MinileagueDuel parseMinileagueDuel(JSONObject object) throws ApplicationException {
        try {
            int teamHome = object.getInt("team_home");
            int teamAway = object.getInt("team_away");
            int scoreHome = object.getInt("score_home");
            int scoreAway = object.getInt("score_away");

            return new MinileagueDuel(teamHome, teamAway, scoreHome, scoreAway);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }


}
