/*
 * Drives the roster screen's wildcard button under Robolectric against the server rule, signed in
 * as one test user. Both tests use a shared helper that waits until the roster fragment holds its
 * loaded roster. They then click the button and answer the confirmation dialog, which
 * confirmation() waits for in the fragment's child manager. Declining must leave the cached roster
 * object untouched, while confirming replaces it with a reloaded one showing unlimited buys. The
 * second test makes the server spend the wildcard first and checks that the refusal text is shown
 * instead of the success text.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.request.UseWildCardRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RosterFragmentWildCardTest {

    /**
     * JUnit builds a new instance of this rule for each test method, and the second test reaches
     * the same server through the fanliga.server system property.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Waits until a fragment tagged "Confirmation_fragment" is added, then looks it up again,
     * because the lambda cannot hand back what it found. Callers pass the roster fragment's child
     * manager.
     */
    private static DialogFragment confirmation(FragmentManager fm) throws InterruptedException {
        Host.idleUntil(() -> fm.findFragmentByTag("Confirmation_fragment") != null);
        return (DialogFragment) fm.findFragmentByTag("Confirmation_fragment");
    }

    /**
     * Signs in, finds the roster fragment by its tag in the activity's manager and blocks until
     * its mRoster field is set, so each test starts with data loaded and the screen bound.
     */
    private static RosterFragment karelsRoster() throws InterruptedException {
        FragmentActivity main = (FragmentActivity) Host.signIn("karel", "heslo123");
        RosterFragment roster = (RosterFragment) main.getSupportFragmentManager().findFragmentByTag(RosterFragment.TAG);
        Host.idleUntil(() -> roster.mRoster != null);
        return roster;
    }

    @Test
    public void wildCardAsksThenIsUsedAndTheReloadShowsUnlimitedBuys() throws Exception {
        RosterFragment roster = karelsRoster();
        FragmentActivity main = roster.getActivity();
        FragmentManager fm = roster.getChildFragmentManager();
        TextView freeBuys = (TextView) main.findViewById(R.id.free_buys);
        // Before the wildcard is used, the free-buys label is formatted with a count of 2 for this
        // user.
        assertEquals(main.getString(R.string.free_buys, 2), freeBuys.getText().toString());
        // Kept for identity checks: a different Roster object from the service shows that a reload
        // happened.
        Roster loaded = RosterService.getRoster();

        main.findViewById(R.id.wild_card).performClick();
        DialogFragment ask = confirmation(fm);
        assertTrue(Host.visibleTexts(ask.getDialog().getWindow().getDecorView()).contains(main.getString(R.string.error_wild_card)));
        // Declining must close the dialog without any request: the cached roster stays the same
        // object and no message dialog is added.
        ask.getDialog().findViewById(R.id.btn_negative).performClick();
        Host.idleUntil(() -> fm.findFragmentByTag("Confirmation_fragment") == null);
        assertSame(loaded, RosterService.getRoster());
        assertNull(fm.findFragmentByTag(RosterFragment.TAG_MESSAGE_DIALOG));

        main.findViewById(R.id.wild_card).performClick();
        confirmation(fm).getDialog().findViewById(R.id.btn_positive).performClick();
        // Both conditions are needed before the asserts, because the message dialog alone does not
        // show that the reload has finished.
        Host.idleUntil(() -> fm.findFragmentByTag(RosterFragment.TAG_MESSAGE_DIALOG) != null
                && RosterService.getRoster() != loaded);
        DialogFragment message = (DialogFragment) fm.findFragmentByTag(RosterFragment.TAG_MESSAGE_DIALOG);
        assertTrue(Host.visibleTexts(message.getDialog().getWindow().getDecorView()).contains(main.getString(R.string.wildcard_activated)));

        Roster reloaded = RosterService.getRoster();
        // After use, the wildcard count is 0 and the active flag is set. The label switches to the
        // unlimited text, and the button has no click listener left, so it cannot be used a second
        // time.
        assertEquals(0, reloaded.getWildCards());
        assertTrue(reloaded.isWildcardsActive());
        assertEquals(main.getString(R.string.free_buys_unlimited), freeBuys.getText().toString());
        assertFalse(main.findViewById(R.id.wild_card).hasOnClickListeners());
    }

    @Test
    public void wildCardRefusedByTheServerShowsItsMessageNotSuccess() throws Exception {
        RosterFragment roster = karelsRoster();
        FragmentActivity main = roster.getActivity();
        FragmentManager fm = roster.getChildFragmentManager();
        // karel uses his wildcard meanwhile on the league's site
        new URL(System.getProperty("fanliga.server") + "/anywhere/api?action=useWildcard").openStream().close();

        main.findViewById(R.id.wild_card).performClick();
        confirmation(fm).getDialog().findViewById(R.id.btn_positive).performClick();
        // Also waits until the UseWildCardRequest task is no longer running, so that any further
        // message dialog it adds is already present before the texts are collected.
        Host.idleUntil(() -> fm.findFragmentByTag(RosterFragment.TAG_MESSAGE_DIALOG) != null
                && !RequestHandler.isTaskRunning(UseWildCardRequest.TAG));
        // Gathers texts from every fragment carrying the message tag rather than from one lookup.
        // A success dialog added next to the error would then still be caught by the last assert.
        List<String> shown = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f != null && RosterFragment.TAG_MESSAGE_DIALOG.equals(f.getTag())) {
                shown.addAll(Host.visibleTexts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
        // Compared as a literal rather than through getString, because this text does not come
        // from the app's resources.
        assertTrue(shown.contains("Žolíka nelze použít."));
        assertFalse(shown.contains(main.getString(R.string.wildcard_activated)));
    }
}
