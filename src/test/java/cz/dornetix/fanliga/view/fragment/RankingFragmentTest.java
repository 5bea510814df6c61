/*
 * Robolectric tests of the ranking screen's summary, district and club tabs, opened and read with
 * helpers shared with StatsFragmentTest. The first test checks each tab's own place, its points
 * and its first rows. It then reloads and changes the district and club spinners, waiting between
 * steps on the RequestHandler tasks "Coach_request" and "Ranking_request" and on the tabs'
 * skippedFirst flags, so that no request from an earlier step is still running. The second test
 * pages the summary list through its last "more" row until the last page. It also checks that a
 * short pull-up gesture starts nothing, that picking a phase restarts paging, and that a failed
 * next page of a phase reloads for that same phase.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static cz.dornetix.fanliga.view.fragment.StatsFragmentTest.open;
import static cz.dornetix.fanliga.view.fragment.StatsFragmentTest.rowTexts;
import static cz.dornetix.fanliga.view.fragment.StatsFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Text of the extra last row that offers the next page; it is expected only while further
     * pages remain.
     */
    private static final String MORE = "Táhněte nahoru pro načtení dalších týmů";

    @Test
    public void tabsShowMyPlaceAndTheirCoachesFilteredByDistrictAndClub() throws Exception {
        MainActivity main = open("karel", CategoryNavigator.CATEGORY_RANKING);
        RankingSummaryFragment summary = tab(main, RankingFragment.TAG, RankingSummaryFragment.class);
        RankingDistrictFragment district = tab(main, RankingFragment.TAG, RankingDistrictFragment.class);
        RankingTeamFragment club = tab(main, RankingFragment.TAG, RankingTeamFragment.class);
        // Each tab sets its adapter after its own response, so all three must be non-null before
        // any of them is read.
        Host.idleUntil(() -> summary.vListTeams.getAdapter() != null && district.vListTeams.getAdapter() != null
                && club.vListTeams.getAdapter() != null);

        assertEquals("6. místo", summary.playerPosition.getText().toString());
        assertEquals("64", summary.playerPoints.getText().toString());
        // Rows give three texts each (place, name, points), so subList(0, 3) is exactly the first
        // row.
        assertEquals(Arrays.asList("1.", "lucie", "86"), rowTexts(summary.vListTeams).subList(0, 3));

        // a single page shows every coach, with no "more" row
        assertEquals("Praha", district.vSpinner.getSelectedItem());
        // The district tab shows the coach's place within the district, which differs from the 6th
        // place overall in the summary.
        assertEquals("2. místo", district.playerPosition.getText().toString());
        assertEquals(Arrays.asList("1.", "pepa", "79", "2.", "karel", "64", "3.", "mirek", "60"), rowTexts(district.vListTeams));
        assertEquals("Sparta Praha", club.mSpinner.getSelectedItem());
        assertEquals(Arrays.asList("1.", "tonda", "69", "2.", "karel", "64"), rowTexts(club.vListTeams));

        // a reload goes through the coach, whose locality and club are already chosen
        district.getView().findViewById(R.id.btn_reload_splash).performClick();
        // Both task names must be idle, or a spinner change could race the reload's coach and
        // ranking responses.
        Host.idleUntil(() -> !RequestHandler.isTaskRunning("Coach_request") && !RequestHandler.isTaskRunning("Ranking_request"));
        Host.idleUntil(() -> district.skippedFirst && club.skippedFirst); // their own first reports are skipped
        // Choosing index 1 requests another district's list; the wait uses a name that was not in
        // the first district's rows.
        district.vSpinner.setSelection(1);
        Host.idleUntil(() -> rowTexts(district.vListTeams).contains("jana"));
        assertEquals(Arrays.asList("1.", "lucie", "86", "2.", "jana", "74"), rowTexts(district.vListTeams).subList(0, 6));
        // With a district other than the coach's own chosen, the place is shown with a dash
        // instead of a number.
        assertEquals("-. místo", district.playerPosition.getText().toString());
        club.mSpinner.setSelection(5);
        Host.idleUntil(() -> rowTexts(club.vListTeams).contains("lucie"));
        assertEquals(Arrays.asList("1.", "lucie", "86"), rowTexts(club.vListTeams));
    }

    @Test
    public void lastRowLoadsTheNextPageUntilTheLastAndAPhaseStartsAgain() throws Exception {
        MainActivity main = open("karel", CategoryNavigator.CATEGORY_RANKING);
        RankingSummaryFragment summary = tab(main, RankingFragment.TAG, RankingSummaryFragment.class);
        ListView list = summary.vListTeams;
        // The first page fills five children, the last being the "more" row, so four coaches are
        // on it.
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 5);
        assertEquals(MORE, rowTexts(list).get(rowTexts(list).size() - 1));
        // The bottom pull-to-load layout is enabled while more pages exist.
        assertTrue(summary.swipeRefreshLayoutBottom.isEnabled());
        Host.idleUntil(() -> !RequestHandler.isTaskRunning("Coach_request") && !RequestHandler.isTaskRunning("Ranking_request"));
        // Selection 4 is the "more" row; scrolling there is needed before a pull at the bottom can
        // act.
        list.setSelection(4);
        Host.idleUntil(() -> !list.canScrollVertically(1)); // at the bottom
        pullUp(summary.swipeRefreshLayoutBottom, 40); // shorter than the trigger distance
        // A 40-pixel pull is below the trigger distance, so no ranking request may be running
        // afterwards.
        assertFalse(RequestHandler.isTaskRunning("Ranking_request"));

        // Clicking the "more" row (position 4) requests the next page, which the wait detects by
        // the count passing 5.
        list.performItemClick(list.getChildAt(4), 4, 4);
        Host.idleUntil(() -> list.getAdapter().getCount() > 5);
        assertFalse(rowTexts(list).contains(MORE));
        // Index 12 is 4 rows × 3 texts, so the sublist covers rows 4 and 5, places 5 and 6,
        // showing the next page was appended after the first four.
        assertEquals(Arrays.asList("5.", "tonda", "69", "6.", "karel", "64"), rowTexts(list).subList(12, 18));
        // After the last page both the "more" row and the bottom pull are gone.
        assertFalse(summary.swipeRefreshLayoutBottom.isEnabled());
        int all = list.getAdapter().getCount(), last = list.getLastVisiblePosition();
        // getChildAt is indexed from the first visible row, hence last minus first visible;
        // clicking the last row now must not add rows.
        list.performItemClick(list.getChildAt(last - list.getFirstVisiblePosition()), last, last);
        Host.idleUntil(() -> !RequestHandler.isTaskRunning("Ranking_request"));
        assertEquals(all, list.getAdapter().getCount());

        Spinner phases = summary.mSpinnerSummary;
        // Position 1 of the phase spinner is the first round; position 0 is the starting choice.
        assertEquals("1. kolo", phases.getItemAtPosition(1));
        Host.idleUntil(() -> summary.skipFirstCall > 0); // the spinner's own first report is skipped
        phases.setSelection(1, false); // one report, as a user's pick (the host's one-argument form adds another)
        // Index 2 is the first row's points, which change once the phase's first page arrives.
        Host.idleUntil(() -> rowTexts(list).get(2).equals("50"));
        assertEquals(Arrays.asList("1.", "lucie", "50"), rowTexts(list).subList(0, 3));
        // A new phase starts paging again, so the bottom pull is enabled once more.
        assertTrue(summary.swipeRefreshLayoutBottom.isEnabled());

        // the phase's next page fails; the reload asks for it again, still of the phase
        server.stop();
        // With the server down, the "more" row's request fails and the failure screen appears
        // inside the summary tab.
        list.performItemClick(list.getChildAt(4), 4, 4);
        View fail = summary.getView().findViewById(R.id.screen_loading_fail);
        Host.idleUntil(() -> fail.getVisibility() == View.VISIBLE);
        server.start();
        fail.findViewById(R.id.btn_reload_splash).performClick();
        Host.idleUntil(() -> list.getAdapter().getCount() > 5);
        // Rows 4 and 5 carry the phase's points, which differ from the overall second page, so the
        // reload asked for the phase's next page.
        assertEquals(Arrays.asList("5.", "karel", "29", "6.", "mirek", "27"), rowTexts(list).subList(12, 18));
    }

    /**
     * Sends a down, move and up gesture at x = 100, from y = 200 up by the given pixels, at times
     * 0, 10 and 20 ms; for example, by = 40 ends at y = 160.
     */
    static void pullUp(View layout, int by) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200 - by, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200 - by, 0));
    }
}
