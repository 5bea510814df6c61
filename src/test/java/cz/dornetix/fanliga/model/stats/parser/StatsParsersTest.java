/*
 * Feeds hand-written JSON to the detail, match and summary stats parsers and checks the
 * per-category sums they return. The goal stat adds goal and goal_penalty, and the red card stat
 * adds red_card and red_card_after_yellow. The foul stat combines faul and faul_on. The detail and
 * match parsers read a count and points per category. The summary parser reads bare counts, so its
 * points stay 0. The exports must be loaded first, through Host.loginScreen, before any parser
 * runs.
 */
package cz.dornetix.fanliga.model.stats.parser;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.model.stats.entity.DetailStats;
import cz.dornetix.fanliga.model.stats.entity.MatchStats;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cz.dornetix.fanliga.model.stats.entity.RosterStat.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sums that the three stats parsers build from the server's categories. */
@RunWith(RobolectricTestRunner.class)
public class StatsParsersTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The single-quoted keys and strings are accepted by org.json's lenient tokener, which keeps
     * the Java literals readable.
     */
    private static final String STATS = "{'goal':{'count':1,'points':4},'goal_penalty':{'count':1,'points':3},"
            + "'red_card':{'count':1,'points':-3},'red_card_after_yellow':{'count':1,'points':-2},"
            + "'faul':{'count':3,'points':-3},'faul_on':{'count':1,'points':1}}";

    /**
     * Builds one player entry with the shared statistics. extra goes just before 'statistics', so
     * a non-empty extra must end with a comma.
     */
    private static String entry(String extra) {
        return "{'post':4,'points_counts':true,'player_id':118,'points':9,'team_id':12," + extra + "'statistics':" + STATS + "}";
    }

    private static void assertStat(int count, int points, RosterStat.Stat stat) {
        assertEquals(count, stat.count);
        assertEquals(points, stat.points);
    }

    @Test
    public void parsersAddUpGoalsCardsAndFouls() throws Exception {
        Host.loginScreen(); // the parsers look players, teams and posts up in the loaded exports

        DetailStats detail = StatsDetailParser.instance().parseData(new JSONObject("{'roster_stats':{'round_id':502,"
                + "'base':[" + entry("'captain':true,'alternation':126,") + "," + entry("'alternation':126,") + "],"
                + "'bench':[" + entry("'captain':true,'alternation':false,") + "]}}"));
        RosterStat captain = detail.getRosterStats().get(0);
        // Goal: counts 1 + 1 = 2 and points 4 + 3 = 7. Red card: counts 1 + 1 = 2 and points -3 +
        // -2 = -5.
        assertStat(2, 7, captain.getStat(STAT_GOAL));
        assertStat(2, -5, captain.getStat(STAT_RED_CARD));
        // The detail parser's foul count is faul_on's 1 minus faul's 3 = -2. Points are -3 + 1 =
        // -2. A category missing from the data gives 0 and 0.
        assertStat(-2, -2, captain.getStat(STAT_FOUL));
        assertStat(0, 0, captain.getStat(STAT_SHOT));
        assertTrue(captain.isCaptain());
        // The captain's entry, with alternation 126, reports -1. The non-captain entry with 126
        // keeps it.
        assertEquals(-1, captain.getAlternation());
        assertEquals(126, detail.getRosterStats().get(1).getAlternation());
        // On the bench, a captain flag in the data still gives isCaptain false, and alternation
        // false gives -1.
        assertFalse(detail.getBenchStats().get(0).isCaptain());
        assertEquals(-1, detail.getBenchStats().get(0).getAlternation());

        MatchStats match = StatsMatchParser.instance().parseData(new JSONObject("{'stats':{'match_id':9004,'teams':{"
                + "'home':{'players':[" + entry("") + "]},'away':{'players':[]}}}}"));
        RosterStat home = match.getHomePlayers().get(0);
        assertStat(2, 7, home.getStat(STAT_GOAL));
        assertStat(2, -5, home.getStat(STAT_RED_CARD));
        // The match parser's foul count is faul's 3 minus faul_on's 1 = 2. Points are the same -2
        // as in the detail parser.
        assertStat(2, -2, home.getStat(STAT_FOUL));
        assertTrue(match.getAwayPlayers().isEmpty());

        RosterStat summary = StatsSummaryParser.instance().parseData(new JSONObject("{'stats':{'round_id':0,'players':[{"
                + "'post':4,'player_id':118,'points':9,'team_id':12,'statistics':{'goal':2,'goal_penalty':1,"
                + "'red_card':1,'red_card_after_yellow':1,'faul':3,'time':90}}]}}")).getPlayerStatistics().get(0);
        // Summary counts: goal 2 + 1 = 3, red card 1 + 1 = 2, foul 3. Time's 90 lands in the
        // count, while the player's total comes from 'points'.
        assertStat(3, 0, summary.getStat(STAT_GOAL));
        assertStat(2, 0, summary.getStat(STAT_RED_CARD));
        assertStat(3, 0, summary.getStat(STAT_FOUL));
        assertStat(90, 0, summary.getStat(STAT_TIME));
        assertEquals(9, summary.getPoints());
    }
}
