/*
 * Turns the "roster_stats" object of an API response into a DetailStats for one round. parseData
 * reads the round id, then passes every item of the "bench" and "base" arrays through parseStat.
 * parseStat resolves post, team and player through ExportService and hands the "statistics" object
 * to parseStatistics. That method fills all 16 stat slots, setting absent categories to zero and
 * merging three pairs of response categories into single slots. A JSONException from any missing
 * or mistyped required key ends as an ApplicationException.
 */
package cz.dornetix.fanliga.model.stats.parser;

import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.stats.entity.DetailStats;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static cz.dornetix.fanliga.model.stats.entity.RosterStat.*;

public class StatsDetailParser extends APIResponseParser<DetailStats> {
    /**
     * instance() creates this on its first call and reuses it afterwards.
     */
    private static StatsDetailParser sInstance;

    public static StatsDetailParser instance() {
        if (sInstance == null) {
            sInstance = new StatsDetailParser();
        }
        return sInstance;
    }

    public StatsDetailParser() {
        super(2);
    }

    @Override
    public DetailStats parseData(JSONObject data) throws ApplicationException {
        // round id
        JSONObject jsonObject = null;
        try {
            // Every key read here with a get method is required; if one is absent, a JSONException
            // is thrown and caught below.
            jsonObject = data.getJSONObject("roster_stats");

            long roundId = jsonObject.getLong("round_id");

            // bench
            JSONArray jsonArray = jsonObject.getJSONArray("bench");
            // Logs the raw bench array at debug level before parsing it.
            Log.d(StatsDetailParser.class.getSimpleName(), "#81: " + jsonArray.toString());
            ArrayList<RosterStat> benchStats = new ArrayList<>();
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject stat = jsonArray.getJSONObject(k);
                // Bench entries pass true, so their captain flag is never read.
                benchStats.add(parseStat(true, stat));
            }

            // roster
            jsonArray = jsonObject.getJSONArray("base");
            Log.d(StatsDetailParser.class.getSimpleName(), "#81: " + jsonArray.toString());
            ArrayList<RosterStat> rosterStats = new ArrayList<>();
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject stat = jsonArray.getJSONObject(k);
                rosterStats.add(parseStat(false, stat));
            }

            // The constructor takes the roster list first, then the bench list.
            return new DetailStats(rosterStats, benchStats, roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            // Wraps the JSON failure so callers deal only with ApplicationException; no partial
            // DetailStats is returned.
            throw new ApplicationException(e);
        }
    }

    /**
     * Treats post, points_counts, player_id, points, team_id and statistics as required fields;
     * captain and alternation are optional.
     */
    private RosterStat parseStat(boolean benchlineup, JSONObject jsonObject) throws JSONException {
        int post = jsonObject.getInt("post");
        boolean pointsCount = jsonObject.getBoolean("points_counts");
        long playerId = jsonObject.getLong("player_id");
        int points = jsonObject.getInt("points");
        long alternation = -1;
        boolean isCaptain = false;
        if (!benchlineup) {
            // optBoolean yields false when "captain" is absent.
            isCaptain = jsonObject.optBoolean("captain");
        }
        // Captains always keep alternation at -1, so isAlternation reports false for them.
        if (!isCaptain) {
            // optBoolean falls back to true when "alternation" is missing or not a boolean, so a
            // numeric value reaches optLong. An explicit false keeps -1, and a missing key also
            // ends as -1 through optLong's fallback.
            if (jsonObject.optBoolean("alternation", true)) {
                alternation = jsonObject.optLong("alternation", -1);
            }
        }
        // Reads the team id as an int and widens it to long.
        long teamId = jsonObject.getInt("team_id");
        PlayerPost playerPost = ExportService.getConfig().getPlayerPostConfig().getPlayerPost(post);
        // Resolves post, team and player through ExportService from the ids just read.
        Team team = ExportService.findTeamById(teamId);
        Player player = ExportService.findPlayerById(playerId);
        RosterStat stat = new RosterStat(playerPost, pointsCount, player, team, points, alternation, isCaptain);
        // "statistics" is required; if it is absent, the whole parse fails.
        parseStatistics(stat, jsonObject.getJSONObject("statistics"));
        return stat;
    }

    private void parseStatistics(RosterStat stat, JSONObject jsonObject) throws JSONException {
        // Every category below follows one rule: a present object goes through parseStat and an
        // absent one becomes Stat(0, 0), so parseStatistics leaves no slot null.
        JSONObject object = jsonObject.optJSONObject("in_roster");
        if (object != null) {
            stat.setStat(STAT_IN_ROSTER, parseStat(object));
        } else {
            stat.setStat(STAT_IN_ROSTER, new RosterStat.Stat(0, 0));
        }

        // Goals combine "goal" and "goal_penalty"; for example, {count 2, points 10} and {1, 5}
        // give {3, 15}, and with both absent the slot is {0, 0}.
        Stat goals = new Stat(0, 0);
        object = jsonObject.optJSONObject("goal");
        if (object != null) {
            Stat goal = parseStat(object);
            goals.count += goal.count;
            goals.points += goal.points;
        }
        object = jsonObject.optJSONObject("goal_penalty");
        if (object != null) {
            Stat goal = parseStat(object);
            goals.count += goal.count;
            goals.points += goal.points;
        }

        stat.setStat(STAT_GOAL, goals);

        object = jsonObject.optJSONObject("assistance");
        if (object != null) {
            stat.setStat(STAT_ASSIST, parseStat(object));
        } else {
            stat.setStat(STAT_ASSIST, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("played");
        if (object != null) {
            stat.setStat(STAT_PLAYED, parseStat(object));
        } else {
            stat.setStat(STAT_PLAYED, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("yellow_card");
        if (object != null) {
            stat.setStat(STAT_YELLOW_CARD, parseStat(object));
        } else {
            stat.setStat(STAT_YELLOW_CARD, new Stat(0, 0));
        }

        // Both red-card categories add into the single STAT_RED_CARD slot, summed the same way as
        // goals.
        Stat redCardStat = new Stat(0, 0);
        object = jsonObject.optJSONObject("red_card");
        if (object != null) {
            Stat redCard = parseStat(object);
            redCardStat.count += redCard.count;
            redCardStat.points += redCard.points;
        }

        object = jsonObject.optJSONObject("red_card_after_yellow");
        if (object != null) {
            Stat redCardAfterYellow = parseStat(object);
            redCardStat.count += redCardAfterYellow.count;
            redCardStat.points += redCardAfterYellow.points;
        }
        stat.setStat(STAT_RED_CARD, redCardStat);


        object = jsonObject.optJSONObject("time");
        if (object != null) {
            stat.setStat(STAT_TIME, parseStat(object));
        } else {
            stat.setStat(STAT_TIME, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("goal_winner");
        if (object != null) {
            stat.setStat(STAT_GOAL_WINNER, parseStat(object));
        } else {
            stat.setStat(STAT_GOAL_WINNER, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("received_goal");
        if (object != null) {
            stat.setStat(STAT_RECEIVED_GOAL, parseStat(object));
        } else {
            stat.setStat(STAT_RECEIVED_GOAL, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("clean_slate");
        if (object != null) {
            stat.setStat(STAT_CLEAN_SLATE, parseStat(object));
        } else {
            stat.setStat(STAT_CLEAN_SLATE, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("miss_penalty");
        if (object != null) {
            stat.setStat(STAT_MISS_PENALTY, parseStat(object));
        } else {
            stat.setStat(STAT_MISS_PENALTY, new Stat(0, 0));
        }

        // The count is fouls suffered minus fouls committed, while the points are summed. For
        // example, faul {3, -3} and faul_on {1, 2} give count -2 and points -1.
        Stat fouls = new Stat(0, 0);
        object = jsonObject.optJSONObject("faul");
        if (object != null) {
            Stat foul = parseStat(object);
            fouls.count -= foul.count; // odecitam kdyz faulovi golman
            fouls.points += foul.points;
        }
        object = jsonObject.optJSONObject("faul_on");
        if (object != null) {
            Stat fouledOn = parseStat(object);
            fouls.count += fouledOn.count;
            fouls.points += fouledOn.points;
        }
        stat.setStat(STAT_FOUL, fouls);

        object = jsonObject.optJSONObject("shot");
        if (object != null) {
            stat.setStat(STAT_SHOT, parseStat(object));
        } else {
            stat.setStat(STAT_SHOT, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("duels");
        if (object != null) {
            stat.setStat(STAT_DUELS, parseStat(object));
        } else {
            stat.setStat(STAT_DUELS, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("catch_penalty");
        if (object != null) {
            stat.setStat(STAT_CATCH_PENALTY, parseStat(object));
        } else {
            stat.setStat(STAT_CATCH_PENALTY, new Stat(0, 0));
        }

        object = jsonObject.optJSONObject("catch");
        if (object != null) {
            stat.setStat(STAT_CATCH, parseStat(object));
        } else {
            stat.setStat(STAT_CATCH, new Stat(0, 0));
        }
    }

    /**
     * Both "count" and "points" are required in every present category object; a missing one
     * throws a JSONException that propagates up to parseData.
     */
    private Stat parseStat(JSONObject jsonObject) throws JSONException {
        int count = jsonObject.getInt("count");
        int points = jsonObject.getInt("points");
        return new Stat(count, points);
    }

}
