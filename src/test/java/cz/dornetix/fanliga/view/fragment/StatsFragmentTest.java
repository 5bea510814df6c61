/*
 * Covers the three tabs of the statistics category: roster points per phase, a summary list of all
 * players with name, team and position filters, and per-match points chosen from a strip of
 * matches. The helpers sign in and open a category, and pick a tab fragment by class from the
 * child manager of the fragment with the given tag. They also build every adapter row, so text
 * checks do not depend on which rows are laid out on screen. Several tests stop the server to
 * check empty or failing loads, and one restarts it to check the reload button.
 */
package cz.dornetix.fanliga.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.fragment.dialog.PositionFilterDialog;
import cz.dornetix.fanliga.view.fragment.dialog.TeamFilterDialog;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Signs in and picks the category's row in the drawer. */
    static MainActivity open(String user, int category) throws Exception {
        MainActivity main = (MainActivity) Host.signIn(user, "heslo123");
        Host.openCategory(main, category);
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, String tag, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The rows of the whole list, laid out or not. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // Each row is built fresh from the adapter with no convertView, so these are new views,
        // not the list's own children. A missing adapter yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Joins the visible texts of all rows in order, so indexOf on the result shows the order of
     * entries across rows.
     */
    static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.addAll(Host.visibleTexts(row));
        }
        return texts;
    }

    /**
     * Returns the first row whose visible texts contain the given text exactly, and fails the test
     * when no row does.
     */
    static View row(ListView list, String text) {
        for (View row : rows(list)) {
            if (Host.visibleTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void detailsShowMyRosterPointsOfTheChosenPhase() throws Exception {
        MainActivity main = open("karel", CategoryNavigator.CATEGORY_STATS);
        StatsDetailsFragment details = tab(main, StatsFragment.TAG, StatsDetailsFragment.class);
        Spinner phases = (Spinner) details.getView().findViewById(R.id.spinnerStatsDetailsPhases);
        ListView list = (ListView) details.getView().findViewById(R.id.listStatisticsDetailsPlayers);
        Host.idleUntil(() -> list.getChildCount() > 0);

        // Three phases with the current round first; the selection starts on position 2.
        assertEquals(3, phases.getCount());
        assertEquals("Aktuální kolo", phases.getItemAtPosition(0));
        assertEquals("2. kolo", phases.getSelectedItem());
        List<String> shown = rowTexts(list);
        assertTrue(shown.indexOf("Základní sestava") < shown.indexOf("Lukáš Fiala"));
        assertTrue(shown.indexOf("Lukáš Fiala") < shown.indexOf("Náhradníci"));
        // One header for the starting eleven, eleven players, one header for the substitutes and
        // five bench players.
        assertEquals(1 + 11 + 1 + 5, list.getAdapter().getCount());
        View captain = row(list, "Lukáš Fiala");
        // The captain's row shows +10, and its captain marker is visible.
        assertTrue(Host.visibleTexts(captain).contains("+10"));
        assertEquals(View.VISIBLE, captain.findViewById(R.id.txtStatsPlayerIsCaptain).getVisibility());
        assertTrue(Host.visibleTexts(row(list, "Filip Zeman")).contains("Vystřídán hráčem Daniel Vaněk"));

        // The phase at position 1 gives the same player +4.
        phases.setSelection(1);
        Host.idleUntil(() -> Host.visibleTexts(row(list, "Lukáš Fiala")).contains("+4"));
        // Picking the first entry shows the same +10 as the phase selected at the start, and the
        // spinner ends back on position 2.
        phases.setSelection(0);
        Host.idleUntil(() -> Host.visibleTexts(row(list, "Lukáš Fiala")).contains("+10"));
        assertEquals(2, phases.getSelectedItemPosition());
        assertEquals(View.INVISIBLE, details.getView().findViewById(R.id.noPointsText).getVisibility());
    }

    @Test
    public void detailsWithoutRosterSayNoPoints() throws Exception {
        // A user with no roster gets no point rows, and the noPointsText view becomes visible.
        MainActivity main = open("pepa", CategoryNavigator.CATEGORY_STATS);
        View noPoints = tab(main, StatsFragment.TAG, StatsDetailsFragment.class).getView().findViewById(R.id.noPointsText);
        Host.idleUntil(() -> noPoints.getVisibility() == View.VISIBLE);
    }

    @Test
    public void summaryListsAllPlayersByPointsAndFilters() throws Exception {
        MainActivity main = open("karel", CategoryNavigator.CATEGORY_STATS);
        StatsSummaryFragment summary = tab(main, StatsFragment.TAG, StatsSummaryFragment.class);
        ListView list = (ListView) summary.getView().findViewById(R.id.listStatisticsSummaryPlayers);
        // Waits until the full list has arrived; its size is kept as all, to check that clearing
        // the name filter restores every row.
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        int all = list.getAdapter().getCount();
        // Rows are ordered by points, highest first: the top row shows 25 and the next shows 19.
        // The second visible text of a row is the player's name.
        assertEquals(Host.visibleTexts(list.getChildAt(0)).get(1), "Pavel Beneš");
        assertTrue(Host.visibleTexts(list.getChildAt(0)).contains("25"));
        assertTrue(Host.visibleTexts(list.getChildAt(1)).contains("19"));

        // by name, without diacritics
        ((EditText) summary.getView().findViewById(R.id.edtStatsSummaryFilter)).setText("benes");
        // The lowercase query without diacritics still matches a name written with them, leaving
        // one row; an empty query brings back all rows.
        Host.idleUntil(() -> list.getAdapter().getCount() == 1);
        ((EditText) summary.getView().findViewById(R.id.edtStatsSummaryFilter)).setText("");
        Host.idleUntil(() -> list.getAdapter().getCount() == all);

        // by team: Sparta Praha only
        summary.getView().findViewById(R.id.btnStatsSummaryTeam).performClick();
        // The team dialog is added under StatsSummaryFragment.TAG in the summary's own child
        // manager. The position dialog later uses the same tag, which is why that wait also checks
        // the type.
        Host.idleUntil(() -> summary.getChildFragmentManager().findFragmentByTag(StatsSummaryFragment.TAG) != null);
        TeamFilterDialog teams = (TeamFilterDialog) summary.getChildFragmentManager().findFragmentByTag(StatsSummaryFragment.TAG);
        GridView grid = (GridView) teams.getDialog().findViewById(R.id.team_grid);
        View sparta = grid.getAdapter().getView(0, null, grid).findViewById(R.id.team);
        sparta.performClick();
        // Passing the picked view back as convertView recycles it for the second team, whose
        // background must come back transparent, so the picked state does not carry over to a team
        // that was not picked.
        grid.getAdapter().getView(1, sparta, grid); // recycled for the next team, which is not picked
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) sparta.getBackground()).getColor());
        teams.getDialog().findViewById(R.id.confirm_button).performClick();
        // Only the team at grid index 0 is kept, leaving five rows, none of them the top scorer.
        Host.idleUntil(() -> list.getAdapter().getCount() == 5);
        assertFalse(rowTexts(list).contains("Pavel Beneš"));

        // by position: goalkeepers only (the other three deselected)
        summary.getView().findViewById(R.id.btnStatsSummaryPosition).performClick();
        Host.idleUntil(() -> summary.getChildFragmentManager().findFragmentByTag(StatsSummaryFragment.TAG) instanceof PositionFilterDialog);
        PositionFilterDialog posts = (PositionFilterDialog) summary.getChildFragmentManager().findFragmentByTag(StatsSummaryFragment.TAG);
        GridView postGrid = (GridView) posts.getDialog().findViewById(R.id.position_dialog_grid);
        for (int i = 1; i < 4; i++) {
            // Clicks items 1 to 3 of the position grid, leaving index 0 as the only selected
            // position.
            postGrid.getAdapter().getView(i, null, postGrid).findViewById(R.id.imgPositionFilterItem).performClick();
        }
        posts.getDialog().findViewById(R.id.position_dialog_confirm_button).performClick();
        // The count rises from five to six, so the position filter is not applied on top of the
        // team filter.
        Host.idleUntil(() -> list.getAdapter().getCount() == 6);
        assertFalse(rowTexts(list).contains("Daniel Musil"));
    }

    @Test
    public void summaryWithoutStatsTakesScrollAndFiltersQuietly() throws Exception {
        // Signs in first and stops the server before opening the category, so the summary never
        // receives statistics.
        MainActivity main = (MainActivity) Host.signIn("karel", "heslo123");
        server.stop();
        Host.openCategory(main, CategoryNavigator.CATEGORY_STATS);
        StatsSummaryFragment summary = tab(main, StatsFragment.TAG, StatsSummaryFragment.class);
        Host.idleUntil(() -> summary.getView().isAttachedToWindow());
        // A touch on the header scroll view with no data loaded must not throw.
        main.findViewById(R.id.headerScrollHoriz).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Host.click(summary.getView().findViewById(R.id.btnStatsSummaryPosition));
        // With no data, the position button adds no dialog, yet the team button below still opens
        // one.
        assertNull(summary.getChildFragmentManager().findFragmentByTag(StatsSummaryFragment.TAG));
        Host.click(summary.getView().findViewById(R.id.btnStatsSummaryTeam));
        TeamFilterDialog teams = (TeamFilterDialog) summary.getChildFragmentManager().findFragmentByTag(StatsSummaryFragment.TAG);
        GridView grid = (GridView) teams.getDialog().findViewById(R.id.team_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.team).performClick();
        teams.getDialog().findViewById(R.id.confirm_button).performClick();
        // Confirming a team pick with no statistics leaves the list without an adapter.
        assertNull(((ListView) summary.getView().findViewById(R.id.listStatisticsSummaryPlayers)).getAdapter());
    }

    @Test
    public void matchesShowPointsOfTheTappedMatchAndReloadAfterAFailure() throws Exception {
        MainActivity main = open("karel", CategoryNavigator.CATEGORY_STATS);
        StatsMatchesFragment matches = tab(main, StatsFragment.TAG, StatsMatchesFragment.class);
        Spinner rounds = (Spinner) matches.getView().findViewById(R.id.spinnerStatsDetailsPhases);
        RecyclerView strip = (RecyclerView) matches.getView().findViewById(R.id.recyclerStatsMatches);
        ListView players = (ListView) matches.getView().findViewById(R.id.listStatisticsMatchPlayers);
        // Three matches in the strip and a player adapter show that the round's data has loaded;
        // the spinner starts on the third round.
        Host.idleUntil(() -> strip.getChildCount() == 3 && players.getAdapter() != null);
        assertEquals("3. kolo", rounds.getSelectedItem());

        rounds.setSelection(0, false); // one callback, as a user's pick gives
        // Changing the round reloads the player list with that round's data.
        Host.idleUntil(() -> rowTexts(players).contains("Slavia Praha"));
        // Tapping the match at position 1 reloads the player list for that match, and the order
        // check shows its rows in a fixed team order.
        strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.statsMatchView).performClick();
        Host.idleUntil(() -> rowTexts(players).contains("Viktoria Plzeň"));
        List<String> shown = rowTexts(players);
        assertTrue(shown.indexOf("Viktoria Plzeň") < shown.indexOf("Slovan Liberec"));
        View tapped = strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.statsMatchView);
        tapped.performClick(); // the same match again stays highlighted
        Host.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_LOADING_DIALOG) == null);
        // After the loading dialog has closed, the repeated tap leaves the tile's background red.
        assertEquals(main.getResources().getColor(R.color.red), ((ColorDrawable) tapped.getBackground()).getColor());

        server.stop();
        // With the server stopped, tapping the third match shows the default error toast, and the
        // list does not switch to that match.
        strip.getLayoutManager().findViewByPosition(2).findViewById(R.id.statsMatchView).performClick();
        Host.idleUntil(() -> main.getString(R.string.default_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rowTexts(players).contains("FK Jablonec"));
        // Clears the recorded toast, so the next wait sees only a toast raised by the round
        // change.
        ShadowToast.reset();
        rounds.setSelection(1, false); // a round whose matches fail to load keeps the list shown
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_LOADING_DIALOG) == null);
        // After the server restarts, pressing the reload button loads the players that failed to
        // load before.
        server.start();
        matches.getView().findViewById(R.id.btn_reload_splash).performClick();
        Host.idleUntil(() -> rowTexts(players).contains("FK Jablonec"));
    }
}
