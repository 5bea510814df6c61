/*
 * Checks the minileagues screen end to end against the test server rule. It covers the list of
 * leagues and invitations with its counter, accepting and declining, a league's detail with
 * members, current duels and schedule, the league chat, and the reload after a failed load. The
 * static helpers read a list by asking its adapter for a new view of each position and collecting
 * every TextView's text depth-first. Rows are read whether or not the ListView has laid them out,
 * and FAQFragmentTest reuses listTexts.
 */
package cz.dornetix.fanliga.view.fragment;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinileaguesFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The texts of one row of a list, as the list draws it. */
    static List<String> rowTexts(ListAdapter adapter, int position, ListView list) {
        List<String> texts = new ArrayList<>();
        // A null convertView makes the adapter build a new row, so the texts belong to this
        // position alone.
        collect(adapter.getView(position, null, list), texts);
        return texts;
    }

    static List<String> listTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        // Covers every adapter position, including rows scrolled out of view, and reads the count
        // from the current adapter on each pass.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(rowTexts(list.getAdapter(), i, list));
        }
        return texts;
    }

    /**
     * Walks depth-first in child order. Any TextView subclass, such as a Button or EditText, adds
     * its text, and its children are not visited. Other leaves add nothing.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /**
     * Clicks a button in a newly built row, not the one on screen, so it works only if the adapter
     * sets its listeners inside getView.
     */
    private static void clickInRow(ListView list, int position, int buttonId) {
        list.getAdapter().getView(position, null, list).findViewById(buttonId).performClick();
    }

    @Test
    public void listsLeaguesAndInvitationsAndAnswersThem() throws Exception {
        Fragment f = Host.openCategory(Host.signIn("karel", "heslo123"), CategoryNavigator.CATEGORY_MINILEAGUES);
        assertTrue(f instanceof MinileaguesFragment);
        TextView counter = (TextView) f.getView().findViewById(R.id.active_invitations_number);
        ListView list = (ListView) f.getView().findViewById(R.id.minileagues_list);
        // The counter reaching "2" marks that the invitations have loaded.
        Host.idleUntil(() -> "2".equals(counter.getText().toString()));

        List<String> texts = listTexts(list);
        // There are six rows: a header, two invitations, a header and two leagues.
        assertEquals(6, list.getAdapter().getCount());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Liga kamarádů", "Sousedi", "Honzovi Tygři", "Kancelář", "Hospoda U Lva")));

        // row 1 is the first invitation (Liga kamarádů): accept it, the league joins the list
        clickInRow(list, 1, R.id.accept_invitation);
        Host.idleUntil(() -> "1".equals(counter.getText().toString()));
        assertEquals(6, list.getAdapter().getCount());
        assertTrue(rowTexts(list.getAdapter(), 5, list).contains("Liga kamarádů"));

        // Row 1 is now the remaining invitation; declining it adds no league, so the count drops
        // to 5.
        clickInRow(list, 1, R.id.decline_invitation);
        Host.idleUntil(() -> "0".equals(counter.getText().toString()));
        assertEquals(5, list.getAdapter().getCount());
        assertFalse(listTexts(list).contains("Sousedi"));
    }

    /** Opens the minileagues from the drawer and waits for the list. */
    private static MinileaguesFragment minileagues() throws InterruptedException {
        MinileaguesFragment f = (MinileaguesFragment) Host.openCategory(Host.signIn("karel", "heslo123"), CategoryNavigator.CATEGORY_MINILEAGUES);
        ListView list = (ListView) f.getView().findViewById(R.id.minileagues_list);
        // Waits only for an adapter to be set, not for any particular rows.
        Host.idleUntil(() -> list.getAdapter() != null);
        return f;
    }

    /**
     * Taps detail_button in the given row of the list, touches the members' header while the
     * detail is on its way, and waits for the detail.
     */
    private static MinileagueDetailFragment detail(MinileaguesFragment f, int row) throws InterruptedException {
        ListView list = (ListView) f.getView().findViewById(R.id.minileagues_list);
        clickInRow(list, row, R.id.detail_button);
        // Steps the main looper one task at a time, stopping as soon as the detail is added, so
        // its members are still on the way when the header is touched.
        while (f.getChildFragmentManager().findFragmentByTag(MinileagueDetailFragment.TAG) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        MinileagueDetailFragment d = (MinileagueDetailFragment) f.getChildFragmentManager()
                .findFragmentByTag(MinileagueDetailFragment.TAG);
        // A single ACTION_DOWN at (1, 1) on the header scroll view; the members list must still
        // get its adapter afterwards.
        d.getView().findViewById(R.id.headerMinileagueScrollHoriz).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ListView members = (ListView) d.getView().findViewById(R.id.members_list);
        Host.idleUntil(() -> members.getAdapter() != null);
        return d;
    }

    @Test
    public void detailShowsMembersActualDuelsAndTheSchedule() throws Exception {
        // row 5: header, 2 invitations, header, Kancelář, Hospoda U Lva
        MinileagueDetailFragment d = detail(minileagues(), 5);
        View v = d.getView();

        // Rows 0 and 3 are headers, so row 5 is the second league, Hospoda U Lva.
        assertEquals("Štamgasti", ((TextView) v.findViewById(R.id.minileague_description)).getText().toString());
        assertEquals(" Hospoda U Lva", ((TextView) v.findViewById(R.id.detail_name)).getText().toString());
        List<String> members = listTexts((ListView) v.findViewById(R.id.members_list));
        assertTrue(members.toString(), members.containsAll(Arrays.asList("FC Karel", "Mirkovo Kladno", "Lucky Stars")));
        assertEquals(3, ((ListView) v.findViewById(R.id.members_list)).getAdapter().getCount());
        // round 3 is the actual one: Mirkovo Kladno v Lucky Stars, FC Karel sits out
        List<String> duels = listTexts((ListView) v.findViewById(R.id.actualRoundDuels));
        // The first duel's two names sit at indexes 0 and 2 of the list texts, with one text
        // between them.
        assertEquals(Arrays.asList("Mirkovo Kladno", "Lucky Stars"), Arrays.asList(duels.get(0), duels.get(2)));
        assertEquals("Volno má: FC Karel", ((TextView) v.findViewById(R.id.oddText)).getText().toString());

        v.findViewById(R.id.schedule_button).performClick();
        // The schedule opens as a child fragment of the detail, found by its tag once added.
        Host.idleUntil(() -> d.getChildFragmentManager().findFragmentByTag(MinileagueScheduleFragment.TAG) != null);
        View s = d.getChildFragmentManager().findFragmentByTag(MinileagueScheduleFragment.TAG).getView();
        List<String> schedule = listTexts((ListView) s.findViewById(R.id.scheduleList));
        assertEquals(6, ((ListView) s.findViewById(R.id.scheduleList)).getAdapter().getCount());
        assertTrue(schedule.toString(), schedule.containsAll(Arrays.asList("1. kolo", "Volno má: Lucky Stars",
                "2. kolo", "Volno má: Mirkovo Kladno", "3. kolo", "Volno má: FC Karel")));
        assertEquals("Lucky Stars", schedule.get(schedule.indexOf("2. kolo") + 2));
    }

    @Test
    public void chatShowsNoCommentsThenTheSentOne() throws Exception {
        MinileaguesFragment f = minileagues();
        ListView list = (ListView) f.getView().findViewById(R.id.minileagues_list);
        // accept Liga kamarádů, which has no comments yet; it comes last in the reloaded list
        clickInRow(list, 1, R.id.accept_invitation);
        // Row 5's text is also checked, because the count is already 6 before accepting.
        Host.idleUntil(() -> list.getAdapter().getCount() == 6 && rowTexts(list.getAdapter(), 5, list).contains("Liga kamarádů"));
        MinileagueDetailFragment d = detail(f, 5);

        d.getView().findViewById(R.id.chat_button).performClick();
        Host.idleUntil(() -> d.getChildFragmentManager().findFragmentByTag(ChatFragment.TAG) != null);
        View chat = d.getChildFragmentManager().findFragmentByTag(ChatFragment.TAG).getView();
        ListView comments = (ListView) chat.findViewById(R.id.chat_list_view);
        View none = chat.findViewById(R.id.no_comments_text);
        Host.idleUntil(() -> comments.getAdapter() != null);
        assertEquals(View.VISIBLE, none.getVisibility());

        EditText text = (EditText) chat.findViewById(R.id.chat_edit_text);
        // the user taps the field before typing (Robolectric's activity keeps its own focus record)
        text.requestFocus();
        // Sets the focus on the shadow activity as well, so code that reads the activity's current
        // focus finds the field.
        shadowOf(d.getActivity()).setCurrentFocus(text);
        text.setText("Vítejte v lize");
        chat.findViewById(R.id.send_chat_button).performClick();
        Host.idleUntil(() -> comments.getAdapter().getCount() == 1);
        // After the send, the field is cleared and the no-comments text is made INVISIBLE, not
        // GONE.
        assertEquals("", text.getText().toString());
        assertEquals(View.INVISIBLE, none.getVisibility());
        List<String> row = rowTexts(comments.getAdapter(), 0, comments);
        assertTrue(row.toString(), row.containsAll(Arrays.asList("Vítejte v lize", "FC Karel")));
    }

    @Test
    public void failedLoadShowsReloadWhichLoadsOnceTheServerIsUp() throws Exception {
        Activity main = Host.signIn("karel", "heslo123");
        // Stops the server before opening the category, so the first load fails.
        server.stop();
        MinileaguesFragment f = (MinileaguesFragment) Host.openCategory(main, CategoryNavigator.CATEGORY_MINILEAGUES);
        View fail = f.getView().findViewById(R.id.screen_loading_fail);
        Host.idleUntil(() -> fail.getVisibility() == View.VISIBLE);

        server.start();
        f.getView().findViewById(R.id.btn_reload_splash).performClick();
        Host.idleUntil(() -> fail.getVisibility() == View.GONE);
        // The reload gives the same six rows as in the first test.
        assertEquals(6, ((ListView) f.getView().findViewById(R.id.minileagues_list)).getAdapter().getCount());
    }
}
