/*
 * Turns a match statistics response into a MatchStats holding the away roster, the home roster and
 * the match id. parseData walks the away players and then the home players. For each entry,
 * parseStat(boolean, JSONObject) resolves post, team and player through ExportService, builds a
 * RosterStat, and hands it to parseStatistics. parseStatistics fills every stat slot from a
 * {count, points} object via parseStat(JSONObject), using Stat(0, 0) when a key is absent; goal
 * kinds are merged into one slot, and so are red card kinds. A JSONException from any required key
 * aborts the whole parse and is rethrown wrapped in ApplicationException.
 */
package cz.dornetix.fanliga.model.stats.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.stats.entity.MatchStats;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static cz.dornetix.fanliga.model.stats.entity.RosterStat.*;

public class StatsMatchParser extends APIResponseParser<MatchStats> {

    public static final String TAG = StatsMatchParser.class.getSimpleName();
    /**
     * Created lazily on the first instance() call and reused afterwards; the public constructor
     * still lets callers build separate parsers.
     */
    private static StatsMatchParser sInstance;

    public static StatsMatchParser instance() {
        if (sInstance == null) sInstance = new StatsMatchParser();
        return sInstance;
    }

    public StatsMatchParser() {
        super(2);
    }

    @Override
    public MatchStats parseData(JSONObject dataObject) throws ApplicationException {
        try {
            // stats, teams, away, home and both players arrays are required, because getJSONObject
            // and getJSONArray throw JSONException when a key is missing.
            JSONObject stats = dataObject.getJSONObject("stats");

            // optLong gives 0 when match_id is absent instead of failing.
            long matchId = stats.optLong("match_id");

            JSONObject teams = stats.getJSONObject("teams");

            JSONObject awayTeam = teams.getJSONObject("away");
            JSONArray awayPlayersJson = awayTeam.getJSONArray("players");
            ArrayList<RosterStat> awayRoster = new ArrayList<>();
            for (int i = 0; i < awayPlayersJson.length(); i++) {
                JSONObject rosterJson = awayPlayersJson.getJSONObject(i);
                // Passing true as the away flag means the captain key is never read for away
                // players, so their captain stays false.
                awayRoster.add(parseStat(true, rosterJson));
            }
            JSONObject homeTeam = teams.getJSONObject("home");
            JSONArray homePlayersJson = homeTeam.getJSONArray("players");
            ArrayList<RosterStat> homeRoster = new ArrayList<>();
            for (int i = 0; i < homePlayersJson.length(); i++) {
                JSONObject rosterJson = homePlayersJson.getJSONObject(i);
                // Home players pass false, so their captain flag comes from the JSON.
                homeRoster.add(parseStat(false, rosterJson));
            }


            // The constructor receives the away list first, then the home list, then the id, in
            // that order.
            return new MatchStats(awayRoster, homeRoster, matchId);


        } catch (JSONException ex) {
            // Any missing required key, whether in a roster entry or a stat object, ends up here,
            // so one bad player fails the whole response.
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }

    /**
     * Only post and statistics are required here; player_id, points, points_counts and team_id
     * fall back to 0 or false when absent.
     */
    private RosterStat parseStat(boolean away, JSONObject rosterJson) throws JSONException {
        int postId = rosterJson.getInt("post");
        boolean pointsSummary = rosterJson.optBoolean("points_counts");
        long playerId = rosterJson.optLong("player_id");
        int points = rosterJson.optInt("points");
        long alternation = -1;
        boolean captain = false;
        if (!away) captain = rosterJson.optBoolean("captain");
        // Alternation stays -1 for captains and when the alternation key holds boolean false;
        // otherwise optLong reads it, again with -1 as the default when it is missing.
        if (!captain && rosterJson.optBoolean("alternation", true)) alternation = rosterJson.optLong("alternation", -1);
        // A missing team_id becomes 0, which is then used as the lookup id.
        long teamId = rosterJson.optInt("team_id");


        // Post, team and player are resolved from ids through ExportService lookups before the
        // RosterStat is built.
        PlayerPost post = ExportService.getConfig().getPlayerPostConfig().getPlayerPost(postId);
        Team team = ExportService.findTeamById(teamId);
        Player player = ExportService.findPlayerById(playerId);

        /** Summary */
        RosterStat stat = new RosterStat(post, pointsSummary, player, team, points, alternation, captain);

        /** Statistics */
        parseStatistics(stat, rosterJson.getJSONObject("statistics"));

        return stat;

    }

    /**
     * Every slot from STAT_IN_ROSTER to STAT_CATCH is set on each call, so readers of the
     * RosterStat always find a Stat, with missing keys showing as count 0 and points 0.
     */
    private void parseStatistics(RosterStat rosterStat, JSONObject statistics) throws JSONException {
        JSONObject statistic = statistics.optJSONObject("in_roster");
        if (statistic != null) rosterStat.setStat(STAT_IN_ROSTER, parseStat(statistic));
        else rosterStat.setStat(STAT_IN_ROSTER, new RosterStat.Stat(0, 0));

        // There can be both detailed goal and goal_penalty, one of them or none of them
        RosterStat.Stat goalStat = new RosterStat.Stat(0, 0);
        statistic = statistics.optJSONObject("goal");
        if (statistic != null) {
            // Both goal kinds go into STAT_GOAL. For example, goal {count 1, points 5} plus
            // goal_penalty {count 1, points 4} gives count 2, points 9.
            goalStat.count += parseStat(statistic).count;
            goalStat.points += parseStat(statistic).points;
        }
        statistic = statistics.optJSONObject("goal_penalty");
        if (statistic != null) {
            goalStat.count += parseStat(statistic).count;
            goalStat.points += parseStat(statistic).points;
        }
        rosterStat.setStat(STAT_GOAL, goalStat);

        statistic = statistics.optJSONObject("assistance");
        if (statistic != null) rosterStat.setStat(STAT_ASSIST, parseStat(statistic));
        else rosterStat.setStat(STAT_ASSIST, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("played");
        if (statistic != null) rosterStat.setStat(STAT_PLAYED, parseStat(statistic));
        else rosterStat.setStat(STAT_PLAYED, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("yellow_card");
        if (statistic != null)
            rosterStat.setStat(STAT_YELLOW_CARD, parseStat(statistic));
        else rosterStat.setStat(STAT_YELLOW_CARD, new RosterStat.Stat(0, 0));

        RosterStat.Stat redCardStat = new RosterStat.Stat(0, 0);
        statistic = statistics.optJSONObject("red_card");
        // STAT_RED_CARD combines both red card kinds in the same way as goals.
        if (statistic != null) {
            redCardStat.count += parseStat(statistic).count;
            redCardStat.points += parseStat(statistic).points;
        }
        statistic = statistics.optJSONObject("red_card_after_yellow");
        if (statistic != null) {
            redCardStat.count += parseStat(statistic).count;
            redCardStat.points += parseStat(statistic).points;
        }
        rosterStat.setStat(STAT_RED_CARD, redCardStat);

        statistic = statistics.optJSONObject("time");
        if (statistic != null) rosterStat.setStat(STAT_TIME, parseStat(statistic));
        else rosterStat.setStat(STAT_TIME, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("goal_winner");
        if (statistic != null)
            rosterStat.setStat(STAT_GOAL_WINNER, parseStat(statistic));
        else rosterStat.setStat(STAT_GOAL_WINNER, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("received_goal");
        if (statistic != null)
            rosterStat.setStat(STAT_RECEIVED_GOAL, parseStat(statistic));
        else rosterStat.setStat(STAT_RECEIVED_GOAL, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("clean_slate");
        if (statistic != null)
            rosterStat.setStat(STAT_CLEAN_SLATE, parseStat(statistic));
        else rosterStat.setStat(STAT_CLEAN_SLATE, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("miss_penalty");
        if (statistic != null)
            rosterStat.setStat(STAT_MISS_PENALTY, parseStat(statistic));
        else rosterStat.setStat(STAT_MISS_PENALTY, new RosterStat.Stat(0, 0));


        // There can be both detailed faul and faul_on, one of them or none of them
        RosterStat.Stat faulStat = new RosterStat.Stat(0, 0);
        // faul and faul_on are both accumulated into one Stat that is stored under STAT_FOUL.
        statistic = statistics.optJSONObject("faul");
        if (statistic != null) {
            faulStat.count += parseStat(statistic).count;
            faulStat.points += parseStat(statistic).points;
        }
        statistic = statistics.optJSONObject("faul_on");
        if (statistic != null) {
            faulStat.count -= parseStat(statistic).count;
            faulStat.points += parseStat(statistic).points;
        }
        rosterStat.setStat(STAT_FOUL, faulStat);

        statistic = statistics.optJSONObject("shot");
        if (statistic != null) rosterStat.setStat(STAT_SHOT, parseStat(statistic));
        else rosterStat.setStat(STAT_SHOT, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("duels");
        if (statistic != null) rosterStat.setStat(STAT_DUELS, parseStat(statistic));
        else rosterStat.setStat(STAT_DUELS, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("catch_penalty");
        if (statistic != null)
            rosterStat.setStat(STAT_CATCH_PENALTY, parseStat(statistic));
        else rosterStat.setStat(STAT_CATCH_PENALTY, new RosterStat.Stat(0, 0));

        statistic = statistics.optJSONObject("catch");
        if (statistic != null) rosterStat.setStat(STAT_CATCH, parseStat(statistic));
        else rosterStat.setStat(STAT_CATCH, new RosterStat.Stat(0, 0));

    }

    /**
     * count and points are both required, so a stat object lacking either throws JSONException,
     * which is caught in parseData.
     */
    private RosterStat.Stat parseStat(JSONObject statistic) throws JSONException {
        int count = statistic.getInt("count");
        int points = statistic.getInt("points");
        return new RosterStat.Stat(count, points);
    }
}
