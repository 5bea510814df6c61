/*
 * Exercises saving the roster. The roster screen's save button first checks the bench locally and
 * only then opens the settings fragment, where the captain and substitutions are chosen and sent.
 * The long test walks through a sell, a refused save, a buy through the search list, settings
 * choices with their per-player warnings, and a successful save, and checks the reloaded Roster
 * from RosterService and the screen. The second test stops the server before saving and checks
 * that an error dialog appears, the settings stay open and the cached roster is unchanged. The
 * subs helper turns the substitutions into a compact string for exact comparison.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.Substitution;
import cz.dornetix.fanliga.view.fragment.dialog.RosterPlayerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RosterSettingsFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Renders each substitution as inId>outId, or - for an empty slot, joined by single spaces;
     * for example, two filled slots and one empty slot give "120>132 117>123 -". A filled slot
     * lacking its in or out player throws a NullPointerException.
     */
    private static String subs(Roster r) {
        StringBuilder b = new StringBuilder();
        for (Substitution s : r.getSubstitutions()) {
            b.append(s == null ? "-" : s.getIn().getPlayer().getId() + ">" + s.getOut().getPlayer().getId()).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * karel: selling Vaněk (in of the substitution) leaves an empty slot, which the save refuses;
     * a bought defender of Liberec then cannot replace his clubmate Zeman. Captain Černý, two
     * substitutions and the save follow; the stand-in answers the reload with what was saved.
     */
    @Test
    public void emptySlotRefusedThenCaptainAndSubstitutionsSavedAndReloaded() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("karel", "heslo123");
        RosterFragment roster = (RosterFragment) main.getSupportFragmentManager().findFragmentByTag(RosterFragment.TAG);
        Host.idleUntil(() -> roster.mRoster != null);
        ViewGroup bench = (ViewGroup) main.findViewById(R.id.bench_wrapper);

        // The first bench slot holds a player, so the tap opens the player dialog as the only
        // child fragment, which is then taken by index 0.
        bench.getChildAt(0).performClick();
        Host.idleUntil(() -> !roster.getChildFragmentManager().getFragments().isEmpty());
        RosterPlayerDialog player = (RosterPlayerDialog) roster.getChildFragmentManager().getFragments().get(0);
        player.getDialog().findViewById(R.id.btn_sell).performClick();
        // Selling asks for confirmation, and the slot is cleared only after the positive button is
        // clicked.
        Host.idleUntil(() -> roster.getChildFragmentManager().findFragmentByTag("Confirmation_fragment") != null);
        ((DialogFragment) roster.getChildFragmentManager().findFragmentByTag("Confirmation_fragment"))
                .getDialog().findViewById(R.id.btn_positive).performClick();
        Host.idleUntil(() -> roster.mRoster.getBench()[0].isEmpty());

        // With an empty bench slot, the save shows a plain dialog, read through ShadowDialog
        // rather than a tagged fragment, and the settings fragment is never added.
        main.findViewById(R.id.btn_save_roster).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Host.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.error_empty_post)));
        assertNull(roster.getChildFragmentManager().findFragmentByTag(RosterSettingsFragment.TAG));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        // Tapping the now empty slot opens the buy screen instead of the player dialog.
        bench.getChildAt(0).performClick();
        Host.idleUntil(() -> roster.getChildFragmentManager().findFragmentByTag(BuyPlayerFragment.TAG) != null);
        View buy = roster.getChildFragmentManager().findFragmentByTag(BuyPlayerFragment.TAG).getView();
        ((TextView) buy.findViewById(R.id.player_search_edittext)).setText("Doležal");
        ListView list = (ListView) buy.findViewById(R.id.list);
        // The name search narrows the list to one row. Its compact part must be tapped to expand
        // it before the add icon is shown and can be clicked.
        Host.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.compact).performClick();
        Host.idleUntil(() -> list.getChildAt(0).findViewById(R.id.expanded).isShown());
        list.getChildAt(0).findViewById(R.id.add_player_icon).performClick();
        Host.idleUntil(() -> !roster.mRoster.getBench()[0].isEmpty());

        main.findViewById(R.id.btn_save_roster).performClick();
        Host.idleUntil(() -> roster.getChildFragmentManager().findFragmentByTag(RosterSettingsFragment.TAG) != null);
        Fragment settingsFragment = roster.getChildFragmentManager().findFragmentByTag(RosterSettingsFragment.TAG);
        Host.idleUntil(() -> settingsFragment.getView() != null);
        View settings = settingsFragment.getView();
        ((Spinner) settings.findViewById(R.id.spinner_captain)).setSelection(6); // Černý
        ((Spinner) settings.findViewById(R.id.spinner_sub_1)).setSelection(1); // Doležal (120, Liberec)
        // Choosing the incoming player fills out_sub_1 with outgoing candidates. A clubmate is
        // shown as a same-team warning line instead of a name, which is why the test taps child 1,
        // the first selectable player.
        Host.idleUntil(() -> settings.findViewById(R.id.out_sub_1).isShown());
        List<String> out1 = Host.visibleTexts(settings.findViewById(R.id.out_sub_1));
        assertEquals(Arrays.asList(main.getString(R.string.error_same_team, "Zeman", "Slovan Liberec"),
                "Adam Polák", "Daniel Král"), out1);
        ((ViewGroup) settings.findViewById(R.id.out_sub_1)).getChildAt(1).performClick();

        Spinner sub2 = (Spinner) settings.findViewById(R.id.spinner_sub_2);
        assertEquals(5, sub2.getAdapter().getCount()); // the prompt and the four bench players not yet coming in
        sub2.setSelection(3); // Beneš (117, Plzeň)
        Host.idleUntil(() -> settings.findViewById(R.id.out_sub_2).isShown());
        // Three kinds of blocked candidates show as warning lines here: a player of the same team,
        // one playing in the same match, and the captain chosen above. Child 3 is the first player
        // after those warnings.
        assertEquals(Arrays.asList("Jakub Pokorný",
                main.getString(R.string.error_same_match, "Kovář", "FK Jablonec", "Viktoria Plzeň"),
                main.getString(R.string.error_captain, "Černý"), "Jakub Navrátil"),
                Host.visibleTexts(settings.findViewById(R.id.out_sub_2)));
        ((ViewGroup) settings.findViewById(R.id.out_sub_2)).getChildAt(3).performClick();
        // The spinners write into the roster held by RosterService at once, before any save, and
        // the third slot stays empty.
        assertEquals("120>132 117>123 -", subs(RosterService.getRoster()));

        // Kept so that identity shows the save replaced the roster with a reloaded one.
        Roster edited = RosterService.getRoster();
        settings.findViewById(R.id.save_roster).performClick();
        Host.idleUntil(() -> RosterService.getRoster() != edited && roster.getChildFragmentManager()
                .findFragmentByTag(RosterSettingsFragment.TAG) == null);

        Roster saved = RosterService.getRoster();
        assertNotSame(edited, saved);
        // The saved roster keeps the chosen captain (id 104) and both substitutions. Player 120
        // sits in the first bench slot marked as new, and one free change is left.
        assertEquals(104, saved.getCaptainPlayer().getPlayer().getId());
        assertEquals("120>132 117>123 -", subs(saved));
        assertEquals(120, saved.getBench()[0].getPlayer().getId());
        assertTrue(saved.getBench()[0].isNew());
        assertEquals(1, saved.getFreeChanges());
        // On the roster screen, the captain marker K is the text just before the captain's
        // name-and-price entry.
        List<String> screen = Host.visibleTexts(main);
        assertEquals("K", screen.get(screen.indexOf("Černý\n7.5 M") - 1));
        assertFalse(screen.contains("Kapitán"));
    }

    @Test
    public void failedSaveShowsTheErrorAndKeepsTheSettingsOpen() throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("karel", "heslo123");
        RosterFragment roster = (RosterFragment) main.getSupportFragmentManager().findFragmentByTag(RosterFragment.TAG);
        Host.idleUntil(() -> roster.mRoster != null);
        main.findViewById(R.id.btn_save_roster).performClick();
        Host.idleUntil(() -> roster.getChildFragmentManager().findFragmentByTag(RosterSettingsFragment.TAG) != null);
        Fragment settings = roster.getChildFragmentManager().findFragmentByTag(RosterSettingsFragment.TAG);
        Host.idleUntil(() -> settings.getView() != null);
        Roster edited = RosterService.getRoster();

        // Stopping the server only after the settings have opened makes only the save request
        // fail.
        server.stop();
        settings.getView().findViewById(R.id.save_roster).performClick();
        Host.idleUntil(() -> roster.getChildFragmentManager().findFragmentByTag(RosterFragment.TAG_MESSAGE_DIALOG) != null);
        DialogFragment error = (DialogFragment) roster.getChildFragmentManager().findFragmentByTag(RosterFragment.TAG_MESSAGE_DIALOG);
        // A failed save shows the generic error text, does not remove the settings fragment and
        // does not replace the cached roster.
        assertTrue(Host.visibleTexts(error.getDialog().getWindow().getDecorView()).contains(main.getString(R.string.error)));
        assertTrue(settings.isAdded());
        assertSame(edited, RosterService.getRoster());
    }
}
