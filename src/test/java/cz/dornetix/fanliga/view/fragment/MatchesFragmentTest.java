/*
 * Signs karel in, opens the matches category and checks the round spinner and the rows of the
 * selected third round. It then stops the server, picks round 1 so the load fails, starts the
 * server and taps reload, checking that the reload loads the chosen round. Last, it taps a match's
 * stats link and checks that the statistics screen opens on its third tab and lists that match's
 * teams. It borrows open, tab and rowTexts from StatsFragmentTest.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static cz.dornetix.fanliga.view.fragment.StatsFragmentTest.open;
import static cz.dornetix.fanliga.view.fragment.StatsFragmentTest.rowTexts;
import static cz.dornetix.fanliga.view.fragment.StatsFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MatchesFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void roundsMatchesShowScoresReloadTheChosenRoundAndOpenTheirStats() throws Exception {
        MainActivity main = open("karel", CategoryNavigator.CATEGORY_MATCHES);
        MatchesFragment matches = (MatchesFragment) main.getSupportFragmentManager().findFragmentByTag(MatchesFragment.TAG);
        ListView list = matches.listview;
        // Three child views mean the round's rows have been laid out, so getChildAt below reads
        // real rows.
        Host.idleUntil(() -> list.getChildCount() == 3);

        // The spinner holds four entries, and "3. kolo" is selected on entry.
        assertEquals(4, matches.mSpinner.getCount());
        assertEquals("3. kolo", matches.mSpinner.getSelectedItem());
        List<String> row = Host.visibleTexts(list.getChildAt(0));
        // Finds the team by its place just before the "-" text, not by a fixed index, so other
        // texts in the row may shift.
        assertEquals("Sparta Praha", row.get(row.indexOf("-") - 1));
        assertTrue(row.contains("Slovan Liberec"));
        assertTrue(row.contains("18:00"));
        // The row's first text must be a date in the form dd.mm.yyyy.
        assertTrue(row.get(0).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));

        // round 1 is chosen while the server is down; the reload loads the chosen round
        View fail = matches.getView().findViewById(R.id.screen_loading_fail);
        // With the server stopped, choosing round 1 triggers a load that fails and shows the fail
        // view.
        server.stop();
        matches.mSpinner.setSelection(0);
        Host.idleUntil(() -> fail.getVisibility() == View.VISIBLE);
        server.start();
        matches.getView().findViewById(R.id.btn_reload_splash).performClick();
        // After the reload, the spinner must still hold round 1, and the rows must show round 1's
        // teams.
        Host.idleUntil(() -> fail.getVisibility() == View.GONE);
        assertEquals("1. kolo", matches.mSpinner.getSelectedItem());
        Host.idleUntil(() -> Host.visibleTexts(list.getChildAt(0)).contains("Slavia Praha"));
        assertFalse(Host.visibleTexts(list.getChildAt(0)).contains("-"));
        assertTrue(Host.visibleTexts(list.getChildAt(0)).contains("2"));

        // Taps the stats link in row 1 of round 1, which switches the screen to the statistics
        // fragment.
        list.getChildAt(1).findViewById(R.id.laytMatchGoToStats).performClick();
        StatsFragment stats = (StatsFragment) main.getSupportFragmentManager().findFragmentByTag(StatsFragment.TAG);
        // Pager index 2 is the third tab, and tab then reads it as a StatsMatchesFragment; the
        // toolbar title changes too.
        assertEquals(2, ((ViewPager) stats.getView().findViewById(R.id.fragment_statistics_pager)).getCurrentItem());
        assertEquals("Statistiky", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        StatsMatchesFragment statsMatches = tab(main, StatsFragment.TAG, StatsMatchesFragment.class);
        ListView players = (ListView) statsMatches.getView().findViewById(R.id.listStatisticsMatchPlayers);
        Host.idleUntil(() -> rowTexts(players).contains("Viktoria Plzeň"));
        assertTrue(rowTexts(players).contains("Slovan Liberec"));
    }
}
