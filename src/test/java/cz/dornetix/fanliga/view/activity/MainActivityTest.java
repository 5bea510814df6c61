/*
 * Signs in, then walks every navigation drawer category. For each, it checks that the fragment in
 * R.id.content has the right class and that the toolbar shows the row's own text. It also checks
 * that one touch gesture on the banner starts exactly one VIEW intent. Back handling is tested as
 * well: first it closes the web view opened inside the rules screen, then it shows an exit dialog
 * whose negative button stays and whose positive button finishes.
 */
package cz.dornetix.fanliga.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.view.fragment.FAQFragment;
import cz.dornetix.fanliga.view.fragment.MatchesFragment;
import cz.dornetix.fanliga.view.fragment.MinileaguesFragment;
import cz.dornetix.fanliga.view.fragment.PricesFragment;
import cz.dornetix.fanliga.view.fragment.RankingFragment;
import cz.dornetix.fanliga.view.fragment.RosterFragment;
import cz.dornetix.fanliga.view.fragment.RulesFragment;
import cz.dornetix.fanliga.view.fragment.ScoringFragment;
import cz.dornetix.fanliga.view.fragment.StatsFragment;
import cz.dornetix.fanliga.view.fragment.WebViewFragment;
import cz.dornetix.fanliga.view.fragment.dialog.ExitDialog;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Categories are numbered from 1 and drawer positions from 0, so category 3 is position 2. The
     * row view comes from the adapter and is passed to the click. Its label is returned for
     * comparing against the toolbar.
     */
    private static String pick(MainActivity main, int category) {
        ListView drawer = (ListView) main.findViewById(R.id.list_navigation);
        android.view.View row = drawer.getAdapter().getView(category - 1, null, drawer);
        drawer.performItemClick(row, category - 1, category - 1);
        return ((TextView) row.findViewById(R.id.category)).getText().toString();
    }

    /**
     * Runs the tasks queued on the main looper, so fragment transactions and dialogs posted by a
     * click take effect before the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerRowsOpenTheirScreensUnderTheirTitlesAndTheBannerItsSiteOncePerTap() throws Exception {
        MainActivity main = (MainActivity) Host.signIn("karel", "heslo123");
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A full down, move and up at point (1,1) makes one tap on the banner.
            main.findViewById(R.id.fortunaBanner).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        // The queue is empty after the first intent, so the gesture started the site exactly once.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Indexed by category minus one: category 1 is the roster screen and 9 the rules screen.
        Class<?>[] screens = {RosterFragment.class, StatsFragment.class, RankingFragment.class, MinileaguesFragment.class,
                ScoringFragment.class, MatchesFragment.class, FAQFragment.class, PricesFragment.class, RulesFragment.class};
        // Ends with category 1, so switching back to the first category is checked too.
        for (int category : new int[]{2, 3, 4, 5, 6, 7, 8, 9, 1}) {
            String row = pick(main, category);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
            // The row text is the failure message, naming the category that opened the wrong
            // screen.
            assertTrue(row, screens[category - 1].isInstance(shown));
            assertEquals(row, ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        }
    }

    @Test
    public void backLeavesTheCategorysChildFirstThenAsksBeforeExit() throws Exception {
        MainActivity main = (MainActivity) Host.signIn("karel", "heslo123");
        FragmentManager fm = main.getSupportFragmentManager();
        pick(main, CategoryNavigator.CATEGORY_RULES);
        RulesFragment rules = (RulesFragment) fm.findFragmentByTag(RulesFragment.TAG);
        ListView titles = (ListView) rules.getView().findViewById(R.id.rules_listview);
        // Clicking the first rules title opens a WebViewFragment inside RulesFragment's child
        // fragment manager.
        titles.performItemClick(titles.getAdapter().getView(0, null, titles), 0, 0);
        idle();
        assertNotNull(rules.getChildFragmentManager().findFragmentByTag(WebViewFragment.TAG));

        // The first back press only removes that child, with no exit dialog.
        main.onBackPressed();
        idle();
        assertNull(rules.getChildFragmentManager().findFragmentByTag(WebViewFragment.TAG));
        assertNull(fm.findFragmentByTag(ExitDialog.TAG));

        // At the top level, back shows ExitDialog. Its negative button closes it and the activity
        // keeps running.
        main.onBackPressed();
        idle();
        ((ExitDialog) fm.findFragmentByTag(ExitDialog.TAG)).getDialog().findViewById(R.id.btn_negative).performClick();
        idle();
        assertNull(fm.findFragmentByTag(ExitDialog.TAG));
        assertFalse(main.isFinishing());

        // Its positive button finishes the activity.
        main.onBackPressed();
        idle();
        ((ExitDialog) fm.findFragmentByTag(ExitDialog.TAG)).getDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(main.isFinishing());
    }
}
