/*
 * Tests Roster's slot bookkeeping in memory, without any server. player and slot build minimal
 * entities whose team id equals the player id, and roster builds a full 3-4-3 with five bench
 * slots; all three are public static so that other tests can use them. The first test covers
 * emptied slots holding back free changes, refilling a slot in place, and changes to free changes
 * and budget. The second covers swap marks and moving players between the bench and the line.
 */
package cz.dornetix.fanliga.model.roster.entity;

import cz.dornetix.fanliga.model.export.entity.Formation;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static cz.dornetix.fanliga.model.export.entity.PlayerPost.DEFENDER;
import static cz.dornetix.fanliga.model.export.entity.PlayerPost.FORWARD;
import static cz.dornetix.fanliga.model.export.entity.PlayerPost.GOALKEEPER;
import static cz.dornetix.fanliga.model.export.entity.PlayerPost.MIDFIELDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    public static Player player(long id, PlayerPost post) {
        // The team's id equals the player's id, so a test can check that a refilled slot takes
        // over the new player's team.
        return new Player(id, "F" + id, "L" + id, "L" + id, null, 1, new Team("T" + id, "T", "T", null, id), post, id * 1000, 1.0, 1, 100, "");
    }

    public static RosterPlayer slot(long id, PlayerPost post) {
        Player p = player(id, post);
        return new RosterPlayer(0, 0, 0, true, false, false, post, p, p.getTeam());
    }

    /** 3-4-3: goalie 1, defenders 11-13, midfielders 21-24, forwards 31-33 (33 captain), bench 41 D, 42 M, 43 F, 44 D, 45 M; 2 free changes, free budget 50000. */
    public static Roster roster() {
        // The free budget of 50000 is the value that updateBalance later lowers.
        Roster r = new Roster(200000, 50000, 1, 2, false, false, new Formation("3-4-3", 3, 4, 3), new ArrayList<MutualMatch>());
        r.setGoalie(slot(1, GOALKEEPER));
        // The setters take 1-based positions while the getters return 0-based arrays; the loop
        // runs to 4 for the midfielders and sets defenders and forwards only up to 3, which gives
        // the 3-4-3.
        for (int i = 1; i <= 4; i++) {
            if (i <= 3) {
                r.setDefender(i, slot(10 + i, DEFENDER));
                r.setForward(i, slot(30 + i, FORWARD));
            }
            r.setMidfielder(i, slot(20 + i, MIDFIELDER));
        }
        r.setCaptain(r.getForwards()[2]);
        PlayerPost[] bench = {DEFENDER, MIDFIELDER, FORWARD, DEFENDER, MIDFIELDER};
        // The bench array gives the post for each bench position, so SIZE_BENCH may not exceed its
        // five entries.
        for (int i = 1; i <= Roster.SIZE_BENCH; i++) {
            r.setBench(i, slot(40 + i, bench[i - 1]));
        }
        return r;
    }

    @Test
    public void emptySlotsAreRefilledInPlaceAndHoldBackFreeChanges() {
        Roster r = roster();
        // Index 1 is midfielder 22 on the line, and bench index 4 is midfielder 45.
        RosterPlayer sold = r.getMidfielders()[1];
        RosterPlayer benched = r.getBench()[4];
        assertTrue(r.hasFreeChanges());
        assertFalse(r.hasEmptyPost());

        sold.clear();
        benched.clear();
        // clear empties a slot in place, and each empty slot is counted.
        assertEquals(2, r.getEmptyCount());
        assertTrue(r.hasEmptyPost());
        // With two changes and two empty slots no free change is left over.
        assertFalse(r.hasFreeChanges()); // 2 changes, both held for the 2 empty slots
        assertFalse(r.hasPlayer(player(22, MIDFIELDER)));
        // Two cleared slots of the same post are still not equal to each other.
        assertFalse(sold.equals(benched));

        // A slot that is not part of the roster is refused, even though its post matches.
        assertFalse(r.replacePlayer(new RosterPlayer(MIDFIELDER), player(99, MIDFIELDER)));
        assertTrue(r.replacePlayer(benched, player(77, MIDFIELDER)));
        // The replacement fills the same slot object instead of putting in a new one.
        assertSame(benched, r.getBench()[4]);
        assertEquals(77, r.getBench()[4].getPlayer().getId());
        assertEquals(77, r.getBench()[4].getTeam().getId());
        assertTrue(r.hasPlayer(player(77, MIDFIELDER)));
        assertTrue(r.hasPlayer(player(1, GOALKEEPER)));
        // The other emptied slot stays empty.
        assertTrue(r.getMidfielders()[1].isEmpty());

        // With only one slot still empty, fewer changes are held back than before.
        r.updateFreeChanges(1);
        assertTrue(r.hasFreeChanges());
        // A negative amount lowers the free budget: 50000 − 20000 = 30000.
        r.updateBalance(-20000);
        assertEquals(30000, r.getFreeBudget());
    }

    @Test
    public void swapMarksOnlyThePostAndMovesPlayersBetweenBenchAndLine() {
        Roster r = roster();
        // Bench index 1 holds midfielder 42.
        RosterPlayer from = r.getBench()[1]; // midfielder 42
        r.setSwapAvailability(from);

        assertTrue(from.isSwapAvailable());
        // The marked player is flagged as swap-available, yet it cannot be swapped with itself.
        assertFalse(from.canSwap());
        for (RosterPlayer p : r.getAllPlayers()) {
            // Only players of the marked post are flagged, on the bench and on the line alike.
            assertEquals(p.getPost() == MIDFIELDER, p.isSwapAvailable());
        }

        RosterPlayer to = r.getMidfielders()[2];
        // The two slot objects themselves trade places between the line and the bench.
        r.swapPlayers(from, to);
        assertSame(from, r.getMidfielders()[2]);
        assertSame(to, r.getBench()[1]);
        assertTrue(r.isOnBench(to));
        assertFalse(r.isOnBench(from));
        for (RosterPlayer p : r.getAllPlayers()) {
            // After a swap no player is left blocked from swapping.
            assertTrue(p.canSwap());
        }

        r.setSwapAvailability(r.getForwards()[0]);
        // hideSwapAvailability clears the forward marks, so players of other posts can swap again.
        r.hideSwapAvailability();
        assertTrue(r.getGoalie().canSwap());
        assertTrue(r.getDefenders()[0].canSwap());
    }
}
