/*
 * Builds save requests from the fixture roster and decodes their form-encoded bodies into maps
 * that are compared field by field. The body lists every slot by line and index (forwards as
 * "strikers"), the bench as roster[sub], the captain, and only substitutions with both sides,
 * keyed by their slot. A second request built with true as its second argument adds an empty
 * "next" field and posts to the same URL.
 */
package cz.dornetix.fanliga.model.roster.request;

import cz.dornetix.fanliga.model.roster.entity.Roster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import static cz.dornetix.fanliga.model.roster.entity.RosterTest.roster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaveRosterRequestTest {

    /**
     * Decodes the body as UTF-8, splits it into pairs and URL-decodes names and values, so
     * bracketed names compare in readable form. The -1 limit keeps an empty value, so "next="
     * gives two parts instead of one. A TreeMap makes a failing comparison print keys sorted.
     */
    private static Map<String, String> params(SaveRosterRequest request) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (String pair : new String(request.getBody(), "UTF-8").split("&")) {
            String[] kv = pair.split("=", -1);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return params;
    }

    /** roster(): goalie 1, defenders 11-13, midfielders 21-24, forwards 31-33 (33 captain), bench 41-45. */
    @Test
    public void everySlotCaptainAndOnlyCompleteSubstitutionsAreSentUnderTheirIndex() throws Exception {
        Roster r = roster();
        r.setSubstitution(1, r.getBench()[0], r.getDefenders()[0]);
        // Slot 1 is complete (41 in, 11 out), but slot 2 has no out side and must not appear in
        // the body at all.
        r.setSubstitution(2, r.getBench()[1], null);

        Map<String, String> expected = new TreeMap<>();
        expected.put("roster[base][goalies][0]", "1");
        // One loop fills three defenders and three strikers, for i below 3, and four midfielders.
        // Ids follow the fixture: 11+i, 31+i, 21+i.
        for (int i = 0; i < 4; i++) {
            if (i < 3) {
                expected.put("roster[base][defenders][" + i + "]", String.valueOf(11 + i));
                expected.put("roster[base][strikers][" + i + "]", String.valueOf(31 + i));
            }
            expected.put("roster[base][midfielders][" + i + "]", String.valueOf(21 + i));
        }
        for (int i = 0; i < Roster.SIZE_BENCH; i++) {
            expected.put("roster[sub][" + i + "]", String.valueOf(41 + i));
        }
        expected.put("captain", "33");
        // The key uses substitution slot 1, not the substitution's position among those sent.
        expected.put("alternations[1][in]", "41");
        expected.put("alternations[1][out]", "11");
        SaveRosterRequest current = new SaveRosterRequest(r, false, null);
        assertEquals(expected, params(current));
        assertTrue(current.getUrl().endsWith("/anywhere/api?action=changeRoster"));

        // With the captain cleared, the "captain" field disappears from the body.
        r.setCaptain(null);
        expected.remove("captain");
        expected.put("next", "");
        SaveRosterRequest next = new SaveRosterRequest(r, true, null);
        assertEquals(expected, params(next));
        assertEquals(current.getUrl(), next.getUrl());
    }
}
