/*
 * Tests SetCaptainAction on the fixture roster, where 33 is captain. Making a substitution's out
 * player captain moves the captaincy and empties that substitution's out side. The in side stays,
 * but the substitution no longer counts for either player. Setting a null captain then clears the
 * captaincy and leaves other substitutions untouched.
 */
package cz.dornetix.fanliga.model.roster.entity.action;

import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.Substitution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cz.dornetix.fanliga.model.roster.entity.RosterTest.roster;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetCaptainActionTest {

    @Test
    public void newCaptainLeavesHisSubstitutionWhichThenNoLongerCounts() {
        Roster r = roster();
        RosterPlayer oldCaptain = r.getForwards()[2], in = r.getBench()[0], out = r.getDefenders()[1];
        // Slot 2: bench 41 in for defender 12. Slot 0: bench 42 in for midfielder 21. The second
        // one is there to show it is unaffected.
        r.setSubstitution(2, in, out);
        r.setSubstitution(0, r.getBench()[1], r.getMidfielders()[0]);
        assertTrue(r.hasSubstitution(in));

        // Only a roster is set, since this action is not given a coach.
        SetCaptainAction action = new SetCaptainAction(out);
        action.setRoster(r);
        assertNull(action.validate());
        action.doAction();
        assertSame(out, r.getCaptainPlayer());
        assertTrue(out.isCaptain());
        assertFalse(oldCaptain.isCaptain());
        // The substitution stays in slot 2 with its in side but a null out side, and
        // hasSubstitution is false for both players.
        Substitution left = r.getSubstitutions()[2];
        assertSame(in, left.getIn());
        assertNull(left.getOut());
        assertFalse(r.hasSubstitution(in));
        assertFalse(r.hasSubstitution(out));
        assertSame(r.getMidfielders()[0], r.getSubstitutions()[0].getOut());

        SetCaptainAction none = new SetCaptainAction(null); // the spinner's prompt
        none.setRoster(r);
        none.doAction();
        // A null captain clears the flag from the previous captain, and substitution 0 still
        // counts.
        assertNull(r.getCaptainPlayer());
        assertFalse(out.isCaptain());
        assertTrue(r.hasSubstitution(r.getMidfielders()[0]));
    }
}
