/*
 * Checks MinileagueDetailParser on one league's detail: the league header, the scoreboard as
 * members, the teams and the rounds with their duels. DETAIL is a template whose %s takes the
 * duels of the actual round, so each test changes only that duel. A league without a scoreboard,
 * teams or rounds parses to empty lists, but a duel missing a score fails the whole detail.
 */
package cz.dornetix.fanliga.model.minileague.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDetail;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDuel;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueMember;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueRounds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MinileagueDetailParserTest {

    /**
     * org.json accepts the single-quoted strings. The member's name is escaped twice, and the
     * earlier round has no not_played_coach field.
     */
    private static final String DETAIL = "{'league':{'id':78,'name':'Hospoda','description':'Štamgasti','scheduled':true},"
            + "'scoreboard':[{'name':'Mirkovo &amp;amp; spol','scorepoints':'61','position':1,'position_before':3,"
            + "'matches':2,'wins':1,'draws':1,'defeats':0,'wins_percent':50,'points':4}],"
            + "'teams':[{'name':'FC Karel','id':1},{'name':'Mirkovo','id':5}],"
            + "'rounds':[{'name':'2. kolo','actual':false,'duels':[]},"
            + "{'name':'3. kolo','actual':true,'not_played_coach':1,'duels':[%s]}]}";

    private static MinileagueDetail parse(String duel) throws Exception {
        return MinileagueDetailParser.instance().parseData(new JSONObject(String.format(DETAIL, duel)));
    }

    @Test
    public void mapsTableTeamsAndRoundDuels() throws Exception {
        // Team 6 is not among the league's teams, yet the duel keeps it as given, so duel team ids
        // are not checked against the team list.
        MinileagueDetail d = parse("{'team_home':5,'team_away':6,'score_home':30,'score_away':28}");

        assertEquals(78, d.getmId());
        assertEquals("Štamgasti", d.getmLeagueDescription());
        assertTrue(d.isScheduled());
        MinileagueMember m = d.getMembers().get(0);
        // The doubly escaped name is expected to come out with a plain ampersand.
        assertEquals("Mirkovo & spol", m.getmUserName());
        // The scorepoints value stays a string, as the server sends it.
        assertEquals("61", m.getmScorepoints());
        assertEquals(1, m.getmPosition());
        // position_before is read as the member's last position.
        assertEquals(3, m.getmLastPosition());
        assertEquals(50, m.getmWinsPercentage());
        assertEquals(4, m.getmPointsCount());
        assertEquals(5, d.getTeams().get(1).getId());
        assertEquals("Mirkovo", d.getTeams().get(1).getName());

        MinileagueRounds before = d.getRounds().get(0);
        MinileagueRounds actual = d.getRounds().get(1);
        assertFalse(before.isActual());
        // A round without not_played_coach reads as zero.
        assertEquals(0, before.getNotPlayed());
        assertTrue(actual.isActual());
        assertEquals(1, actual.getNotPlayed());
        MinileagueDuel duel = actual.getDuels().get(0);
        assertEquals(5, duel.getHomeTeam());
        assertEquals(6, duel.getAwayTeam());
        assertEquals(30, duel.getHomeTeamScore());
        assertEquals(28, duel.getAwayTeamScore());
    }

    @Test
    public void aNewLeagueWithoutTableTeamsOrRoundsIsEmpty() throws Exception {
        // Only the league object is present here.
        MinileagueDetail d = MinileagueDetailParser.instance().parseData(new JSONObject("{'league':{'id':79,'name':'Nová'}}"));

        assertEquals("Nová", d.getmLeagueName());
        assertTrue(d.getMembers().isEmpty());
        assertTrue(d.getTeams().isEmpty());
        assertTrue(d.getRounds().isEmpty());
    }

    @Test
    public void aDuelWithoutItsScoreFailsTheDetail() throws Exception {
        try {
            // A duel without score_away makes the parser throw ApplicationException for the whole
            // detail instead of dropping just that duel.
            parse("{'team_home':5,'team_away':6,'score_home':30}");
            fail();
        } catch (ApplicationException expected) {
        }
    }
}
