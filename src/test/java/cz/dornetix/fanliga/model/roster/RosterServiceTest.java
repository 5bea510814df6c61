/*
 * Checks RosterService's local selling and buying on karel's roster. load starts the app up to the
 * login screen, which loads the exports, then registers a CoachListener, asks for the coach and
 * the roster, and runs the main looper until both have arrived. The test then sells and buys
 * players in memory and checks that the free budget in the service and on the received Coach move
 * together and that free changes are counted. The budgets in the assertions follow from the player
 * prices noted beside them.
 */
package cz.dornetix.fanliga.model.roster;

import android.content.res.Resources;
import android.util.Pair;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.action.RosterAction;
import cz.dornetix.fanliga.model.roster.entity.action.SellPlayerAction;
import cz.dornetix.fanliga.model.roster.listener.CoachListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** RosterService's local changes on karel's roster as the stand-in serves it (45M free, 2 free changes). */
@RunWith(RobolectricTestRunner.class)
public class RosterServiceTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * An array, so that the anonymous listener can store the coach it receives; the test reads the
     * budget on this object after each change.
     */
    private final Coach[] coach = new Coach[1];

    private Roster load() throws Exception {
        Host.loginScreen();
        RosterService.addCoachListener(new CoachListener() {
            @Override
            public void onCoachReceived(Coach c) {
                coach[0] = c;
            }
        });
        RosterService.loadCoach(false);
        RosterService.loadRoster(false);
        // Both loads answer asynchronously, so the test waits until the coach and the roster are
        // both present.
        Host.idleUntil(() -> coach[0] != null && RosterService.getRoster() != null);
        return RosterService.getRoster();
    }

    @Test
    public void sellAndBuyKeepRosterAndCoachBudgetsAndCountChanges() throws Exception {
        Roster roster = load();
        Resources res = RuntimeEnvironment.getApplication().getResources();
        RosterPlayer zeman = roster.getDefenders()[0]; // 121, 5.5M, out in the substitution

        RosterAction sell = new SellPlayerAction(zeman, res);
        // With true, selling a player who is part of the substitution is refused: the pair carries
        // the error_substitutions message and the same action, and the roster and budget stay as
        // they were.
        Pair<String, RosterAction> refused = RosterService.performAction(sell, true);
        assertEquals(res.getString(R.string.error_substitutions), refused.first);
        assertSame(sell, refused.second);
        assertFalse(zeman.isEmpty());
        assertEquals(45000000, RosterService.getFreeBudget());

        // With false the sale goes through and null is returned; the player's 5.5M goes back, 45M
        // + 5.5M = 50.5M.
        assertNull(RosterService.performAction(sell, false));
        assertTrue(zeman.isEmpty());
        assertEquals(50500000, RosterService.getFreeBudget());
        assertEquals(50500000, coach[0].getFreeBudget());
        // Selling alone uses no free change, so both remain.
        assertEquals(2, roster.getFreeChanges());
        assertTrue(RosterService.hasFreeChanges());

        // Buying into the emptied slot costs 5M, 50.5M − 5M = 45.5M, and uses one of the two free
        // changes.
        RosterService.buyPlayer(zeman, ExportService.findPlayerById(133)); // Musil, 5M
        assertEquals(133, roster.getDefenders()[0].getPlayer().getId());
        assertTrue(RosterService.isPlayerInRoster(ExportService.findPlayerById(133)));
        assertEquals(45500000, RosterService.getFreeBudget());
        assertEquals(45500000, coach[0].getFreeBudget());
        assertEquals(1, roster.getFreeChanges());

        RosterPlayer polak = roster.getDefenders()[1];
        // A second sale is allowed even with true, since this defender is not part of the
        // substitution.
        assertNull(RosterService.performAction(new SellPlayerAction(polak, res), true));
        assertFalse(RosterService.hasFreeChanges()); // the last change is held for the empty slot
    }
}
