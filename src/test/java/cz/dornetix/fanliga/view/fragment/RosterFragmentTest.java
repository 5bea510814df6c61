/*
 * Robolectric tests of the roster screen. start signs in and waits for the roster, the balance and
 * the end of the loading dialog. Players are read from the five line containers by the first line
 * of each tile's description. Confirmations and messages are dialog fragments found by tag in the
 * roster fragment's child manager, and so is the buy screen. Most steps click a view and then call
 * idle to run the queued main-looper work before asserting. The tests cover the panel display,
 * reload, the buy list's filters, sorting and refusals, selling, swapping, formation changes and
 * rotation.
 */
package cz.dornetix.fanliga.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.appyvet.rangebar.RangeBar;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.view.fragment.dialog.RosterPlayerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The roster screen (RosterFragment) as MainActivity opens it for karel (seed: 3-4-3, 45M free, 2 free changes). */
@RunWith(RobolectricTestRunner.class)
public class RosterFragmentTest {

    /**
     * Order of the tile containers: forwards, midfield, defense, goalie, bench; player searches
     * them and lit reports names in this order.
     */
    private static final int[] LINES = {R.id.forward_wrapper, R.id.midfield_wrapper, R.id.defense_wrapper,
            R.id.goalie_wrapper, R.id.bench_wrapper};

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Set by start and replaced after rotation; every helper reads through these two fields.
     */
    private Activity main;
    private RosterFragment roster;

    @Test
    public void showsRosterAndCoachPanel() throws Exception {
        start();

        assertEquals("FC Karel", text(R.id.teamname));
        assertEquals("45000000", balance());
        // The countdown depends on the current time, so only its fixed prefix is checked.
        assertTrue(text(R.id.countdown).startsWith("Uzávěrka za "));
        assertEquals("Uložit sestavu pro 3. kolo", text(R.id.btn_save_roster));
        assertEquals("karel", text(R.id.username));
        assertEquals("Body:   64", text(R.id.total_points));
        assertEquals("Pořadí:   6.", text(R.id.total_position));
        assertEquals("Body:   35", text(R.id.round_points));
        assertEquals("Pořadí:   5.", text(R.id.round_position));
        assertEquals("Žebříček:  2. kolo", text(R.id.round_ranking));
        // The formation is read from the spinner, and the number of tiles in each line follows it.
        assertEquals("3-4-3", ((Spinner) view(R.id.formation_spinner)).getSelectedItem());
        assertEquals(asList("Fiala", "Kučera", "Konečný"), names(R.id.forward_wrapper));
        assertEquals(asList("Pokorný", "Kovář", "Černý", "Navrátil"), names(R.id.midfield_wrapper));
        assertEquals(asList("Zeman", "Polák", "Král"), names(R.id.defense_wrapper));
        assertEquals(asList("Veselý"), names(R.id.goalie_wrapper));
        assertEquals(asList("Vaněk", "Němec", "Kopecký", "Beneš", "Bartoš"), names(R.id.bench_wrapper));
        // A tile's description holds the name on the first line and the price on the second, which
        // is why names splits on "\n".
        assertEquals("Fiala\n13.5 M", desc(player("Fiala")));
        assertEquals(View.VISIBLE, player("Fiala").findViewById(R.id.captain).getVisibility());
        assertEquals(View.VISIBLE, player("Vaněk").findViewById(R.id.sub_icon).getVisibility());
        assertEquals(View.VISIBLE, player("Zeman").findViewById(R.id.sub_icon).getVisibility());
        assertEquals("Volné přestupy: 2", text(R.id.free_buys));
        assertTrue(view(R.id.wild_card).hasOnClickListeners());
    }

    @Test
    public void reloadAsksThenLoadsCoachAndRosterAgain() throws Exception {
        start();
        sell("Král");
        assertEquals(asList("Zeman", "Polák", "Volné místo"), names(R.id.defense_wrapper));
        // The current Roster object is kept so the wait can tell by identity that a new one was
        // loaded.
        Roster before = roster.mRoster;

        view(R.id.btn_reload).performClick();
        // Reload asks first, with the confirmation dialog.
        assertEquals(str(R.string.error_reload), message("Confirmation_fragment"));
        answer(true);

        // The loaded roster replaces the local sale, so the balance returns to the starting
        // 45000000 and the sold defender is back.
        Host.idleUntil(() -> roster.mRoster != before && balance().equals("45000000"));
        assertEquals(asList("Zeman", "Polák", "Král"), names(R.id.defense_wrapper));
    }

    @Test
    public void buyListsFiltersSortsAndFillsTheEmptySlot() throws Exception {
        start();
        sell("Černý");
        // Selling left one midfield placeholder, so the buy screen opens for midfielders.
        ListView list = openBuy(R.id.midfield_wrapper);

        // midfielders without the roster's ones and without the priceless 137
        assertEquals(asList(104L, 105L, 111L, 116L, 122L, 128L, 135L), sortedIds(list));
        // The first click on the price header sorts ascending; the second click reverses it,
        // putting the 9.5M player first.
        click(R.id.header_price);
        assertEquals(asList(6000000L, 6500000L, 7000000L, 7500000L, 9000000L, 9000000L, 9500000L), values(list, Player::getPrice));
        click(R.id.header_price);
        assertEquals(9500000L, (long) values(list, Player::getPrice).get(0));
        click(R.id.header_form);
        // Form sorts ascending as well.
        assertEquals(asList(1.3, 1.6, 5.6, 5.7, 6.8, 7.1, 8.3), values(list, Player::getForm));
        click(R.id.header_name);
        assertEquals("Michal Šimek", rowName(list, 0));

        // left pin of the price range (0 to 9.5M by 0.1M) dragged to 8M
        RangeBar bar = (RangeBar) buyView(R.id.prize_rangebar);
        // The track runs from paddingLeft + pin radius (taken as 8dp in pixels) to width −
        // paddingRight − radius; 95 steps of 0.1M span 0 to 9.5M, so 80/95 along the track is step
        // 80, that is 8.0M.
        float radius = 8 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + radius;
        float x = left + (bar.getWidth() - bar.getPaddingRight() - radius - left) * 80 / 95;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 10, 0));
        // Non-digits are stripped so that only the displayed amount is compared.
        assertEquals("8000000", ((TextView) buyView(R.id.min_price_set_tv)).getText().toString().replaceAll("\\D", ""));
        // The list is refiltered after the drag; waiting for three rows avoids reading it midway.
        Host.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(asList(105L, 116L, 135L), sortedIds(list));

        ((EditText) buyView(R.id.player_search_edittext)).setText("kriz");
        // 128 was not among the three price-filtered players, so the text search is not limited by
        // the price range; clearing the text brings the price filter's result back.
        assertEquals(asList(128L), sortedIds(list));
        ((EditText) buyView(R.id.player_search_edittext)).setText("");
        assertEquals(asList(105L, 116L, 135L), sortedIds(list));

        click(R.id.search_by_team_button);
        // The team filter opens as a child dialog of the buy fragment tagged "TeamFilter".
        Dialog teams = dialog(buy(), "TeamFilter");
        GridView grid = (GridView) teams.findViewById(R.id.team_grid);
        grid.getAdapter().getView(3, null, grid).performClick(); // Slovan Liberec (13)
        teams.findViewById(R.id.confirm_button).performClick();
        idle();
        // The team filter leaves one of the players, 122.
        assertEquals(asList(122L), sortedIds(list));

        // A click on the compact part expands the row, which shows the add icon clicked next.
        row(list, 0).findViewById(R.id.compact).performClick();
        row(list, 0).findViewById(R.id.add_player_icon).performClick();
        idle();

        // A successful purchase closes the buy screen and fills the placeholder in the same slot.
        assertNull(buy());
        assertEquals(asList("Pokorný", "Kovář", "Kolář", "Navrátil"), names(R.id.midfield_wrapper));
        assertEquals("45500000", balance());
        // Filling a slot uses one of the two free changes.
        assertEquals("Volné přestupy: 1", text(R.id.free_buys));
    }

    @Test
    public void buyRefusesFullTeamsUnbuyablePlayersAndOverBudget() throws Exception {
        start();
        sell("Černý");
        ListView list = openBuy(R.id.midfield_wrapper);
        assertEquals(str(R.string.warning_blocked_team), refusal(list, 116)); // Plzeň (12) held three times
        // Back closes the buy screen so the next openBuy starts fresh.
        main.onBackPressed();
        idle();

        sell("Král"); // Plzeň now twice: its players may be bought again
        list = openBuy(R.id.midfield_wrapper);
        // The add icon's drawable shows that the player is now buyable.
        assertEquals(R.drawable.ic_content_add, shadowOf(((ImageView) expand(list, 116).findViewById(R.id.add_player_icon)).getDrawable()).getCreatedFromResId());
        main.onBackPressed();
        idle();

        // updateBalance is given the difference, which moves the free budget to exactly 7.2M for
        // the price check.
        RosterService.getRoster().updateBalance(7200000 - RosterService.getFreeBudget());
        list = openBuy(R.id.defense_wrapper);
        assertEquals(str(R.string.warning_blocked_team), refusal(list, 133)); // Olomouc (15) held three times
        assertEquals(str(R.string.warning_blocked_team), refusal(list, 139)); // status 0
        assertEquals(str(R.string.warning_expensive_player), refusal(list, 103)); // 7.5M over 7.2M
        // Refusals only show a snackbar; the buy screen stays open.
        assertNotNull(buy());
    }

    @Test
    public void sellCreditsThePriceAndDropsSubstitutionAndCaptaincy() throws Exception {
        start();
        // This defender is in a substitution (sub icon visible), so selling asks for confirmation
        // first.
        tapPlayer("Zeman").findViewById(R.id.btn_sell).performClick();
        idle();
        assertEquals(str(R.string.error_substitutions), message("Confirmation_fragment"));
        // Declining leaves the line unchanged.
        answer(false);
        assertEquals(asList("Zeman", "Polák", "Král"), names(R.id.defense_wrapper));

        tapPlayer("Zeman").findViewById(R.id.btn_sell).performClick();
        idle();
        answer(true);
        assertEquals(asList("Volné místo", "Polák", "Král"), names(R.id.defense_wrapper));
        assertEquals(View.GONE, player("Vaněk").findViewById(R.id.sub_icon).getVisibility());
        // 45000000 plus the defender's 5.5M gives 50500000.
        assertEquals("50500000", balance());

        sell("Fiala");
        // Selling the captain leaves no captain, and no forward tile shows the mark.
        assertNull(roster.mRoster.getCaptainPlayer());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, ((ViewGroup) view(R.id.forward_wrapper)).getChildAt(i).findViewById(R.id.captain).getVisibility());
        }
        // 64000000 − 50500000 = 13.5M, the price the captain's tile showed.
        assertEquals("64000000", balance());

        // two free changes, both held back for the two empty slots
        tapPlayer("Kučera").findViewById(R.id.btn_sell).performClick();
        idle();
        // Two empty slots hold both free changes, so a third sale is refused with a message dialog
        // instead of a confirmation.
        assertEquals(str(R.string.error_no_changes), message(RosterFragment.TAG_MESSAGE_DIALOG));
        assertEquals(asList("Volné místo", "Kučera", "Konečný"), names(R.id.forward_wrapper));

        // Marking index 1 as new makes it a player bought this round, whose sale is allowed and
        // returns a free change, so the count goes from 2 to 3.
        roster.mRoster.getForwards()[1].setmNew(true); // as the stand-in marks a player bought this round
        sell("Kučera");
        assertEquals(asList("Volné místo", "Volné místo", "Konečný"), names(R.id.forward_wrapper));
        assertEquals("Volné přestupy: 3", text(R.id.free_buys));
    }

    @Test
    public void swapLightsOnlyThePostAndSwapsOnTapOrCancels() throws Exception {
        start();
        // A swap from a bench midfielder lights the four field midfielders and the bench
        // midfielders only.
        tapPlayer("Kopecký").findViewById(R.id.btn_swap).performClick();
        idle();
        assertEquals(asList("Pokorný", "Kovář", "Černý", "Navrátil", "Kopecký", "Beneš"), lit());

        player("Pokorný").performClick();
        idle();
        assertEquals(asList("Kopecký", "Kovář", "Černý", "Navrátil"), names(R.id.midfield_wrapper));
        assertEquals(asList("Vaněk", "Němec", "Pokorný", "Beneš", "Bartoš"), names(R.id.bench_wrapper));
        // 3 + 4 + 3 + 1 + 5 = 16 tiles, so after the swap every tile is at full strength again.
        assertEquals(16, lit().size());

        // A long click also starts a swap, here for a forward, lighting the forwards and the bench
        // forward.
        player("Kučera").performLongClick();
        idle();
        assertEquals(asList("Fiala", "Kučera", "Konečný", "Bartoš"), lit());
        // Back cancels the pending swap and restores all 16 tiles.
        main.onBackPressed();
        idle();
        assertEquals(16, lit().size());

        tapPlayer("Kovář").findViewById(R.id.btn_swap).performClick();
        idle();
        // Four field midfielders plus two bench midfielders.
        assertEquals(6, lit().size());
        assertEquals(View.VISIBLE, player("Kovář").findViewById(R.id.swap_cancel).getVisibility());
        // The tile that started the swap shows a cancel control, which ends it without moving
        // anyone.
        player("Kovář").findViewById(R.id.swap_cancel).performClick();
        idle();
        assertEquals(16, lit().size());
        assertEquals(asList("Kopecký", "Kovář", "Černý", "Navrátil"), names(R.id.midfield_wrapper));
    }

    @Test
    public void formationAsksWhileSubstitutionsAreSetAndRebuildsTheLines() throws Exception {
        start();
        Spinner spinner = view(R.id.formation_spinner);
        int index = 0;
        // Finds the spinner position of "4-4-2" by scanning the adapter's items.
        while (!"4-4-2".equals(spinner.getAdapter().getItem(index))) {
            index++;
        }

        spinner.setSelection(index);
        idle();
        // The message is the formation template filled with the chosen formation, asked because
        // substitutions are set.
        assertEquals(String.format(str(R.string.error_formation), "4-4-2"), message("Confirmation_fragment"));
        answer(false);
        // Declining puts the spinner back on 3-4-3 and keeps three forwards.
        assertEquals("3-4-3", spinner.getSelectedItem());
        assertEquals(3, names(R.id.forward_wrapper).size());

        spinner.setSelection(index);
        idle();
        answer(true);
        assertEquals("4-4-2", spinner.getSelectedItem());
        assertEquals(asList("Fiala", "Kučera"), names(R.id.forward_wrapper));
        // Accepting rebuilds the lines: a forward goes to the bench and a bench player becomes the
        // fourth defender.
        assertEquals(asList("Zeman", "Polák", "Král", "Vaněk"), names(R.id.defense_wrapper));
        assertEquals(asList("Konečný", "Němec", "Kopecký", "Beneš", "Bartoš"), names(R.id.bench_wrapper));
        // The changed formation clears the substitution marks.
        assertEquals(View.INVISIBLE, player("Zeman").findViewById(R.id.sub_icon).getVisibility());
    }

    @Test
    public void playerDialogOpenOnRotationClosesAndTheRosterLoadsAgain() throws Exception {
        start();
        tapPlayer("Zeman");
        // Rotating with the player dialog open; the roster fragment is found again by tag in the
        // new activity.
        main = rotate(main);
        roster = (RosterFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(RosterFragment.TAG);
        // The new fragment loads the roster again, so the wait is on its own mRoster.
        Host.idleUntil(() -> roster.mRoster != null);
        assertEquals(asList("Zeman", "Polák", "Král"), names(R.id.defense_wrapper));
        for (Fragment f : roster.getChildFragmentManager().getFragments()) {
            // No player dialog may still be added after the recreation.
            assertTrue(!(f instanceof RosterPlayerDialog) || !f.isAdded());
        }
    }

    /** Turns the screen: the system recreates the activity, and the new one is returned. */
    static Activity rotate(Activity activity) {
        // recreate destroys the activity and creates a new instance; idle lets the new one reach
        // the resumed state.
        activity.recreate();
        idle();
        // The recreated activity is the resumed one of the same class that is not the old
        // instance.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a != activity && a.getClass() == activity.getClass()) {
                return a;
            }
        }
        throw new AssertionError("the activity was not recreated");
    }

    // ---- helpers

    private void start() throws Exception {
        main = Host.signIn("karel", "heslo123");
        roster = (RosterFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(RosterFragment.TAG);
        // Ready means the roster is set, the balance text is filled and the loading dialog has
        // left the child manager.
        Host.idleUntil(() -> roster.mRoster != null && text(R.id.team_balance).length() > 0
                && roster.getChildFragmentManager().findFragmentByTag(RosterFragment.TAG_LOADING_DIALOG) == null);
    }

    private static void idle() {
        // Runs the main looper's pending tasks, so effects of clicks are visible before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) roster.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String balance() {
        // Keeps only the digits, so formatting of the amount does not matter.
        return text(R.id.team_balance).replaceAll("\\D", "");
    }

    private static String desc(View player) {
        return ((TextView) player.findViewById(R.id.desc)).getText().toString();
    }

    private List<String> names(int line) {
        List<String> names = new ArrayList<>();
        ViewGroup group = view(line);
        for (int i = 0; i < group.getChildCount(); i++) {
            // The first line of the description is the player name, or the text of an empty slot.
            names.add(desc(group.getChildAt(i)).split("\n")[0]);
        }
        return names;
    }

    private View player(String name) {
        for (int line : LINES) {
            ViewGroup group = view(line);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (desc(group.getChildAt(i)).split("\n")[0].equals(name)) {
                    return group.getChildAt(i);
                }
            }
        }
        // Searches every line in LINES order; failing loudly keeps a wrong name from passing
        // silently.
        throw new AssertionError(name + " is not on the screen");
    }

    /** Names of the players shown at full strength, field lines first, then the bench. */
    private List<String> lit() {
        List<String> names = new ArrayList<>();
        for (int line : LINES) {
            ViewGroup group = view(line);
            for (int i = 0; i < group.getChildCount(); i++) {
                // Tiles not involved in a pending swap are dimmed, so an alpha of exactly 1 marks
                // a lit tile.
                if (group.getChildAt(i).getAlpha() == 1f) {
                    names.add(desc(group.getChildAt(i)).split("\n")[0]);
                }
            }
        }
        return names;
    }

    private Dialog dialog(Fragment parent, String tag) throws InterruptedException {
        // Waits until the dialog fragment is added, then returns its Dialog for view lookups.
        Host.idleUntil(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private String message(String tag) throws InterruptedException {
        return ((TextView) dialog(roster, tag).findViewById(R.id.message)).getText().toString();
    }

    private void answer(boolean yes) throws InterruptedException {
        // Both confirmation buttons live in the dialog tagged "Confirmation_fragment".
        dialog(roster, "Confirmation_fragment").findViewById(yes ? R.id.btn_positive : R.id.btn_negative).performClick();
        idle();
    }

    private Dialog tapPlayer(String name) {
        player(name).performClick();
        idle();
        // Tapping a tile adds a RosterPlayerDialog; only an added one counts, since removed
        // instances may remain in the list.
        for (Fragment f : roster.getChildFragmentManager().getFragments()) {
            if (f instanceof RosterPlayerDialog && f.isAdded()) {
                return ((RosterPlayerDialog) f).getDialog();
            }
        }
        throw new AssertionError("no player dialog");
    }

    private void sell(String name) {
        tapPlayer(name).findViewById(R.id.btn_sell).performClick();
        idle();
    }

    private Fragment buy() {
        return roster.getChildFragmentManager().findFragmentByTag(BuyPlayerFragment.TAG);
    }

    private View buyView(int id) {
        return buy().getView().findViewById(id);
    }

    private void click(int id) {
        buyView(id).performClick();
        idle();
    }

    /** Taps the empty slot of the line and returns the buy screen's list. */
    private ListView openBuy(int line) throws InterruptedException {
        ViewGroup group = view(line);
        // The first empty slot of the line is the tile that opens the buy screen.
        int i = names(line).indexOf("Volné místo");
        group.getChildAt(i).performClick();
        // Both the fragment and its view must exist before the list can be read.
        Host.idleUntil(() -> buy() != null && buy().getView() != null);
        return (ListView) buyView(R.id.list);
    }

    @SuppressWarnings("unchecked")
    private static Player item(ListView list, int i) {
        // Adapter items are pairs whose second member is the Player; the boolean is not used here.
        return ((android.util.Pair<Boolean, Player>) list.getAdapter().getItem(i)).second;
    }

    private static <T> List<T> values(ListView list, Function<Player, T> value) {
        List<T> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            values.add(value.apply(item(list, i)));
        }
        return values;
    }

    private static List<Long> sortedIds(ListView list) {
        List<Long> ids = values(list, Player::getId);
        // Sorted in natural order, so id checks do not depend on the list's current sorting.
        ids.sort(null);
        return ids;
    }

    /** Scrolls the list to the position and returns that row as shown. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        idle();
        // Child indices count from the first visible row, so the position is offset by it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String rowName(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.compact).findViewById(R.id.name)).getText().toString();
    }

    /** Expands the player's row and returns it. */
    private static View expand(ListView list, long id) {
        int position = 0;
        // Looks for the row holding the player id, starting from the first row.
        while (item(list, position).getId() != id) {
            position++;
        }
        row(list, position).findViewById(R.id.compact).performClick();
        // Fetched again after the click, so the returned view is the row as shown after expanding.
        return row(list, position);
    }

    /** Taps the buy icon of the player's row and returns the snackbar text. */
    private String refusal(ListView list, long id) {
        expand(list, id).findViewById(R.id.add_player_icon).performClick();
        idle();
        // The snackbar is found in the window's decor view by the design library's text id.
        TextView snackbar = (TextView) main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        String text = snackbar.getText().toString();
        // Advances the clock so the snackbar is dismissed and the next refusal reads its own text,
        // not this one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // the snackbar goes
        return text;
    }
}
