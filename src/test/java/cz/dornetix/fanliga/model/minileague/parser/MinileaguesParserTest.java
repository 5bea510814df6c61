/*
 * Checks MinileaguesParser on the response that lists a user's mini leagues and invitations.
 * LEAGUE and INVITATION are complete entries for building the responses, and the parser is
 * expected to unescape names and read the start dates. A league with only a founder still parses,
 * with scheduled false, but one bad league or invitation, or a missing invitations list, fails the
 * entire response with ApplicationException.
 */
package cz.dornetix.fanliga.model.minileague.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.minileague.entity.Minileague;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueInvitation;
import cz.dornetix.fanliga.model.minileague.entity.MinileaguesData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MinileaguesParserTest {

    private static final String LEAGUE = "{'id':78,'date_start':'2026-12-03 00:00:00','name':'Hospoda','scheduled':true,"
            + "'founder':'mirek','coaches':3,'my_position':2}";
    /**
     * The league name is escaped twice, so the test can check that it comes back with a plain
     * ampersand.
     */
    private static final String INVITATION = "{'id':6,'league_start':'2026-12-25 00:00:00',"
            + "'league_name':'Sousedi &amp;amp; spol','founder_team':'Tondův Dream','inserted':'2026-12-16 18:30:00'}";

    private static MinileaguesData parse(String json) throws Exception {
        return MinileaguesParser.instance().parseData(new JSONObject(json));
    }

    @Test
    public void mapsLeaguesAndInvitations() throws Exception {
        // The second league carries only a founder and still parses, which shows that the other
        // league fields, scheduled among them, are optional.
        MinileaguesData data = parse("{'status':true,'leagues':[" + LEAGUE + ",{'founder':'x'}],'invitations':[" + INVITATION + "]}");

        Minileague league = data.getmMiniLeagues().get(0);
        assertEquals(78, league.getmId());
        assertEquals("Hospoda", league.getmLeagueName());
        assertEquals(3, league.getmCoaches());
        assertEquals(2, league.getmMyPosition());
        assertTrue(league.ismIsScheduled());
        assertFalse(data.getmMiniLeagues().get(1).ismIsScheduled());
        MinileagueInvitation invitation = data.getmInvitations().get(0);
        assertEquals(6, invitation.getmInvitationId());
        assertEquals("Sousedi & spol", invitation.getmLeagueName());
        assertEquals("Tondův Dream", invitation.getmFounder());
        // Only the first ten characters, the date, are compared, so the test does not fix how the
        // time of day is written.
        assertEquals("2026-12-25", invitation.getmLeagueStart().substring(0, 10));
    }

    @Test
    public void oneBadEntryOrAMissingListFailsTheWholeResponse() throws Exception {
        // In turn: a league without its founder, an invitation holding only a league name, and a
        // response without its invitations list.
        String[] bad = {
                "{'status':true,'leagues':[{'id':1}],'invitations':[]}",
                "{'status':true,'leagues':[],'invitations':[{'league_name':'x'}]}",
                "{'status':true,'leagues':[" + LEAGUE + "]}"};
        for (String json : bad) {
            try {
                parse(json);
                fail(json);
            } catch (ApplicationException expected) {
            }
        }
    }
}
