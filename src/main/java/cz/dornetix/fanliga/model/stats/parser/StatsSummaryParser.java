/*
 * Turns a round summary response into a SummaryStats holding one flat roster list and the round
 * id. Each player entry is built as in the match parser, but every statistic is a plain integer.
 * parseStatistics reads each one with optInt, and parseStat(int) wraps it as Stat(count, 0), so
 * every summary stat carries zero points. Goal kinds are merged into STAT_GOAL. JSON errors from
 * required keys are rethrown as ApplicationException.
 */
package cz.dornetix.fanliga.model.stats.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;
import cz.dornetix.fanliga.model.stats.entity.SummaryStats;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static cz.dornetix.fanliga.model.stats.entity.RosterStat.*;

public class StatsSummaryParser extends APIResponseParser<SummaryStats> {

    /**
     * Created lazily by instance() and reused afterwards; the public constructor still allows
     * other instances.
     */
    private static StatsSummaryParser sInstance;

    public static StatsSummaryParser instance() {
        if (sInstance == null) sInstance = new StatsSummaryParser();
        return sInstance;
    }

    public StatsSummaryParser() {
        super(2);
    }

    @Override
    public SummaryStats parseData(JSONObject dataObject) throws ApplicationException {
        try {
            JSONObject stats = dataObject.getJSONObject("stats");

            // round_id defaults to 0 when it is absent.
            long roundId = stats.optLong("round_id");

            // players is required; getJSONArray throws JSONException when it is missing.
            JSONArray playersJson = stats.getJSONArray("players");
            ArrayList<RosterStat> rosters = new ArrayList<>();
            for (int i = 0; i < playersJson.length(); i++) {
                JSONObject rosterJson = playersJson.getJSONObject(i);
                // Every entry passes away as false, so the captain flag is read for each player.
                rosters.add(parseStat(false, rosterJson));
            }


            return new SummaryStats(rosters, roundId);


        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }

    /**
     * Same steps as the match parser, except that team_id is required here via getInt and throws
     * when it is absent.
     */
    private RosterStat parseStat(boolean away, JSONObject rosterJson) throws JSONException {
        int postId = rosterJson.getInt("post");
        boolean pointsSummary = rosterJson.optBoolean("points_counts");
        long playerId = rosterJson.optLong("player_id");
        int points = rosterJson.optInt("points");
        long alternation = -1;
        boolean captain = false;
        if (!away) captain = rosterJson.optBoolean("captain");
        // A captain keeps alternation -1, as does an entry whose alternation key holds boolean
        // false.
        if (!captain && rosterJson.optBoolean("alternation", true))
            alternation = rosterJson.optLong("alternation", -1);
        long teamId = rosterJson.getInt("team_id");

        // Post, team and player are resolved through ExportService before the RosterStat is built.
        PlayerPost post = ExportService.getConfig().getPlayerPostConfig().getPlayerPost(postId);
        Team team = ExportService.findTeamById(teamId);
        Player player = ExportService.findPlayerById(playerId);
        /** Summary */
        RosterStat stat = new RosterStat(post, pointsSummary, player, team, points, alternation, captain);

        /** Statistics */
        parseStatistics(stat, rosterJson.getJSONObject("statistics"));

        return stat;

    }

    private void parseStatistics(RosterStat rosterStat, JSONObject statistics) throws JSONException {
        // optInt returns 0 for a missing key, so only a missing statistics object itself can fail
        // this step.
        int statistic = statistics.optInt("in_roster");
        rosterStat.setStat(STAT_IN_ROSTER, parseStat(statistic));

        // Example: goal 2 and goal_penalty 1 give STAT_GOAL count 3 with points 0.
        RosterStat.Stat goalStat = new RosterStat.Stat(0, 0);
        statistic = statistics.optInt("goal");
        goalStat.count += parseStat(statistic).count;
        goalStat.points += parseStat(statistic).points;
        statistic = statistics.optInt("goal_penalty");
        goalStat.count += parseStat(statistic).count;
        goalStat.points += parseStat(statistic).points;
        rosterStat.setStat(STAT_GOAL, goalStat);

        statistic = statistics.optInt("assistance");
        rosterStat.setStat(STAT_ASSIST, parseStat(statistic));

        statistic = statistics.optInt("played");
        rosterStat.setStat(STAT_PLAYED, parseStat(statistic));

        statistic = statistics.optInt("yellow_card");
        rosterStat.setStat(STAT_YELLOW_CARD, parseStat(statistic));

        statistic = statistics.optInt("red_card");
        // STAT_RED_CARD is filled from red_card; the red_card_after_yellow count is then added to
        // this object and its points are forced to 0.
        RosterStat.Stat redCardStat = parseStat(statistic);
        rosterStat.setStat(STAT_RED_CARD, redCardStat);
        statistic = statistics.optInt("red_card_after_yellow");
        redCardStat.count += parseStat(statistic).count;
        redCardStat.points = 0;

        statistic = statistics.optInt("time");
        rosterStat.setStat(STAT_TIME, parseStat(statistic));

        statistic = statistics.optInt("goal_winner");
        rosterStat.setStat(STAT_GOAL_WINNER, parseStat(statistic));

        statistic = statistics.optInt("received_goal");
        rosterStat.setStat(STAT_RECEIVED_GOAL, parseStat(statistic));

        statistic = statistics.optInt("clean_slate");
        rosterStat.setStat(STAT_CLEAN_SLATE, parseStat(statistic));

        statistic = statistics.optInt("miss_penalty");
        rosterStat.setStat(STAT_MISS_PENALTY, parseStat(statistic));

        // Only "faul" feeds STAT_FOUL; the summary has no faul_on key.
        RosterStat.Stat faulStat = new RosterStat.Stat(0, 0);
        // Example: faul 4 gives STAT_FOUL count 4 with points 0.
        statistic = statistics.optInt("faul");
        faulStat.count += parseStat(statistic).count;
        faulStat.points += parseStat(statistic).points;
        rosterStat.setStat(STAT_FOUL, faulStat);

        statistic = statistics.optInt("shot");
        rosterStat.setStat(STAT_SHOT, parseStat(statistic));

        statistic = statistics.optInt("duels");
        rosterStat.setStat(STAT_DUELS, parseStat(statistic));

        statistic = statistics.optInt("catch_penalty");
        rosterStat.setStat(STAT_CATCH_PENALTY, parseStat(statistic));

        statistic = statistics.optInt("catch");
        rosterStat.setStat(STAT_CATCH, parseStat(statistic));

    }

    /**
     * The summary supplies counts only, so points are always 0 and the declared JSONException is
     * never thrown here.
     */
    private RosterStat.Stat parseStat(int statistic) throws JSONException {
        int count = statistic;
        int points = 0;
        return new RosterStat.Stat(count, points);
    }
}
