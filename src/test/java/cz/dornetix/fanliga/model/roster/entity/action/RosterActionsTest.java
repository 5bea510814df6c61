/*
 * Tests the roster actions (formation change, sale, swap, captain, reload and wild card) on the
 * shared fixture from RosterTest. Each test checks what validate returns and how the roster
 * changes after doAction. Each action gets its roster and coach through on() before use. validate
 * returns null when there is nothing to report, and otherwise a message taken from the app's
 * string resources. Robolectric supplies those resources, so expected messages are built the same
 * way.
 */
package cz.dornetix.fanliga.model.roster.entity.action;

import android.content.res.Resources;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.Formation;
import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.Substitution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static cz.dornetix.fanliga.model.export.entity.PlayerPost.MIDFIELDER;
import static cz.dornetix.fanliga.model.roster.entity.RosterTest.roster;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RosterActionsTest {

    /**
     * The same Resources builds the actions and the expected messages, so the comparisons hold
     * whatever locale the resources resolve to.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Sets roster and coach, then hands back the same action typed as its concrete class, so a
     * test can chain validate() or doAction(). Coach may be null. Only the sell tests pass one.
     */
    private static <A extends RosterAction> A on(Roster r, Coach c, A action) {
        action.setRoster(r);
        action.setCoach(c);
        return action;
    }

    /**
     * Maps a line to player ids in slot order. A list comparison therefore checks both which
     * players are in the line and their order.
     */
    private static List<Long> ids(RosterPlayer[] line) {
        List<Long> ids = new ArrayList<>();
        for (RosterPlayer p : line) {
            ids.add(p.getPlayer().getId());
        }
        return ids;
    }

    @Test
    public void formationChangeAsksOverSubstitutionsAndRebuildsLinesFromTheBench() {
        Roster r = roster();
        ChangeFormationAction action = on(r, null, new ChangeFormationAction(new Formation("4-4-2", 4, 4, 2), res));
        assertNull(action.validate());
        // Bench player 43 replaces forward 31 in substitution slot 1. Once any substitution
        // exists, the formation change reports error_formation filled with the new formation's
        // name.
        r.setSubstitution(1, r.getBench()[2], r.getForwards()[0]);
        assertEquals(String.format(res.getString(R.string.error_formation), "4-4-2"), action.validate());

        action.doAction(); // forward 33 (captain) to the bench, first bench defender 41 to the field
        // The last forward leaves the line. 33 takes the bench slot that 41 vacated, which is why
        // the bench starts with 33.
        assertEquals(asList(31L, 32L), ids(r.getForwards()));
        assertEquals(asList(11L, 12L, 13L, 41L), ids(r.getDefenders()));
        assertEquals(asList(21L, 22L, 23L, 24L), ids(r.getMidfielders()));
        assertEquals(asList(33L, 42L, 43L, 44L, 45L), ids(r.getBench()));
        assertEquals("4-4-2", r.getFormation().getFormationName());
        // The substitution is cleared even though 43 and 31 both stay where they were.
        assertNull(r.getSubstitutions()[1]);
        assertNull(r.getCaptainPlayer());
        assertFalse(r.getBench()[0].isCaptain());

        // Going to 3-5-2, the last defender, 41, leaves and the first bench midfielder, 42, joins.
        // 41 drops into 42's old bench index 1.
        on(r, null, new ChangeFormationAction(new Formation("3-5-2", 3, 5, 2), res)).doAction();
        assertEquals(asList(11L, 12L, 13L), ids(r.getDefenders()));
        assertEquals(asList(21L, 22L, 23L, 24L, 42L), ids(r.getMidfielders()));
        assertEquals(asList(33L, 41L, 43L, 44L, 45L), ids(r.getBench()));

        Roster noBenchDefender = roster(); // both bench defenders now play as midfielders
        noBenchDefender.getBench()[0].setPost(MIDFIELDER);
        noBenchDefender.getBench()[3].setPost(MIDFIELDER);
        on(noBenchDefender, null, new ChangeFormationAction(new Formation("4-4-2", 4, 4, 2), res)).doAction();
        // With no defender on the bench, the 4-4-2 request is not applied. The formation, lines
        // and bench all stay as they were.
        assertEquals("3-4-3", noBenchDefender.getFormation().getFormationName());
        assertEquals(asList(31L, 32L, 33L), ids(noBenchDefender.getForwards()));
        assertEquals(asList(41L, 42L, 43L, 44L, 45L), ids(noBenchDefender.getBench()));
    }

    @Test
    public void sellCreditsBothBudgetsDropsSubstitutionAndCaptaincy() {
        Roster r = roster();
        Coach coach = new Coach(1, "karel", "FC", 200000, 50000, 10, 1, null, null);
        RosterPlayer captain = r.getForwards()[2];
        // Captain 33 is the out side of substitution 0. That makes his sale report
        // error_substitutions, while forward 31, who is in no substitution, validates with null.
        r.setSubstitution(0, r.getBench()[2], captain);
        SellPlayerAction sell = on(r, coach, new SellPlayerAction(captain, res));
        assertEquals(res.getString(R.string.error_substitutions), sell.validate());
        assertNull(on(r, coach, new SellPlayerAction(r.getForwards()[0], res)).validate());

        sell.doAction();
        // The sold slot is emptied in place. The same object stays at forwards[2] rather than
        // being replaced.
        assertTrue(captain.isEmpty());
        assertSame(captain, r.getForwards()[2]);
        assertNull(r.getCaptainPlayer());
        assertNull(r.getSubstitutions()[0]);
        // Roster and coach budgets are both expected at 50000 + 33000 = 83000. The one sale
        // credits both.
        assertEquals(50000 + 33000, r.getFreeBudget());
        assertEquals(50000 + 33000, coach.getFreeBudget());
        // The count stands at 2 after this sale. The next sale, of a player marked new, raises it
        // instead of lowering it.
        assertEquals(2, r.getFreeChanges());

        RosterPlayer fresh = r.getMidfielders()[0];
        fresh.setmNew(true);
        on(r, coach, new SellPlayerAction(fresh, res)).doAction();
        assertEquals(3, r.getFreeChanges()); // a player new this round gives his change back
    }

    @Test
    public void swapKeepsOrDropsSubstitutionsAndBenchesNoCaptain() {
        Roster r = roster();
        // 41 from the bench replaces defender 12 in substitution 0. Bench player 44 is in no
        // substitution.
        RosterPlayer in = r.getBench()[0], out = r.getDefenders()[1], other = r.getBench()[3];
        r.setSubstitution(0, in, out);
        String conflict = res.getString(R.string.error_sub_conflict);

        // Swapping the two ends of a substitution, or two players outside any substitution,
        // validates. Swapping one end with an outsider reports error_sub_conflict in either
        // argument order.
        assertNull(on(r, null, new SwapRosterAction(in, out, res)).validate());
        assertNull(on(r, null, new SwapRosterAction(other, r.getDefenders()[0], res)).validate());
        assertEquals(conflict, on(r, null, new SwapRosterAction(out, other, res)).validate());
        assertEquals(conflict, on(r, null, new SwapRosterAction(other, out, res)).validate());

        on(r, null, new SwapRosterAction(in, out, res)).doAction();
        // After the swap the substitution flips: 12, now on the bench, is its in side and 41, now
        // on the field, its out side.
        Substitution s = r.getSubstitutions()[0];
        assertSame(out, s.getIn());
        assertSame(in, s.getOut());

        // doAction runs here without validate, and as at 115 validate would name a conflict. The
        // swap still happens: 12 goes to the field and 11 to the bench.
        on(r, null, new SwapRosterAction(out, r.getDefenders()[0], res)).doAction();
        assertNull(r.getSubstitutions()[0]); // both ends on the field now

        RosterPlayer captain = r.getForwards()[2];
        // Benching the captain also removes the captaincy, leaving the roster with no captain.
        on(r, null, new SwapRosterAction(captain, r.getBench()[2], res)).doAction();
        assertTrue(r.isOnBench(captain));
        assertFalse(captain.isCaptain());
        assertNull(r.getCaptainPlayer());
    }

    @Test
    public void substitutionWithoutItsOutSideStaysUntilItsInSideLeavesTheBench() {
        Roster r = roster();
        // Bench player 42 replaces midfielder 21 in substitution 0. Then 21 is made captain, which
        // leaves the substitution with only its in side.
        RosterPlayer in = r.getBench()[1], out = r.getMidfielders()[0];
        r.setSubstitution(0, in, out);
        on(r, null, new SetCaptainAction(out)).doAction(); // the new captain leaves the substitution

        // Swapping players 45 and 22, who are outside the half-filled substitution, validates and
        // leaves its in side, 42, in place.
        SwapRosterAction swap = on(r, null, new SwapRosterAction(r.getBench()[4], r.getMidfielders()[1], res));
        assertNull(swap.validate());
        swap.doAction();
        assertSame(in, r.getSubstitutions()[0].getIn());
        // With that half-filled substitution present, selling forward 31 still validates with
        // null.
        assertNull(on(r, null, new SellPlayerAction(r.getForwards()[0], res)).validate());

        // Once the in side, 42, leaves the bench for the field, the half-filled substitution is
        // removed.
        on(r, null, new SwapRosterAction(in, r.getMidfielders()[2], res)).doAction();
        assertNull(r.getSubstitutions()[0]);
    }

    @Test
    public void reloadAndWildcardAlwaysAskFirst() {
        // Both actions return their confirmation message with no roster or coach set.
        assertEquals(res.getString(R.string.error_reload), new ReloadRosterAction(res).validate());
        assertEquals(res.getString(R.string.error_wild_card), new UseWildCardAction(res, false).validate());
    }
}
