package cz.dornetix.fanliga.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.utils.TextUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvalidPlayersFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static String price(long amount) {
        return TextUtils.formatNumber(amount, 0, true);
    }

    private static void checkBoxes(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            checkBoxes(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Signs vera in and returns her roster once its forced screen shows the boxes of the four Sparta players, in keep. */
    private static RosterFragment veraRoster(List<CheckBox> keep) throws Exception {
        FragmentActivity main = (FragmentActivity) Host.signIn("vera", "heslo123");
        RosterFragment roster = (RosterFragment) main.getSupportFragmentManager().findFragmentByTag(RosterFragment.TAG);
        Host.idleUntil(() -> roster.getChildFragmentManager().findFragmentByTag(InvalidPlayersFragment.TAG) != null);
        Fragment invalid = roster.getChildFragmentManager().findFragmentByTag(InvalidPlayersFragment.TAG);
        Host.idleUntil(() -> {
            keep.clear();
            checkBoxes(invalid.getView().findViewById(R.id.list_too_many_players), keep);
            return keep.size() == 4;
        });
        return roster;
    }

    /**
     * vera's roster holds the disabled Štěpánek (139) and four Sparta players (101 to 104): the
     * forced screen takes a group only with exactly three kept, then sells the rest locally.
     */
    @Test
    public void forcedScreenKeepsThreeOfATeamAndSellsTheRest() throws Exception {
        List<CheckBox> keep = new ArrayList<>();
        RosterFragment roster = veraRoster(keep);
        FragmentActivity main = roster.getActivity();
        Fragment invalid = roster.getChildFragmentManager().findFragmentByTag(InvalidPlayersFragment.TAG);
        List<String> shown = Host.visibleTexts(invalid.getView());
        assertTrue(shown.contains("Štěpánek" + main.getString(R.string.disabled_reason) + price(7000000) + " Kč"));
        assertTrue(shown.contains("Sparta Praha"));
        assertFalse(roster.onBackPressed());

        keep.get(0).performClick(); // Novák
        keep.get(1).performClick(); // Svoboda
        invalid.getView().findViewById(R.id.chat_button).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Host.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.invalid_dialog_text)));
        assertNotNull(roster.getChildFragmentManager().findFragmentByTag(InvalidPlayersFragment.TAG));

        keep.get(2).performClick(); // Černý; Dvořák (103, bench) is left to be sold
        assertTrue(Host.visibleTexts(invalid.getView()).contains(main.getString(R.string.will_be_sold)));
        invalid.getView().findViewById(R.id.chat_button).performClick();
        Host.idleUntil(() -> roster.getChildFragmentManager().findFragmentByTag(InvalidPlayersFragment.TAG) == null);

        Roster r = roster.mRoster;
        assertTrue(r.getDefenders()[1].isEmpty());
        assertTrue(r.getBench()[0].isEmpty());
        assertEquals(101, r.getGoalie().getPlayer().getId());
        assertEquals(104, r.getMidfielders()[0].getPlayer().getId());
        assertEquals(48500000 + 7000000 + 7500000, r.getFreeBudget());
        assertTrue(Host.visibleTexts(main).contains(price(63000000) + "Kč"));
        assertNull(roster.getChildFragmentManager().findFragmentByTag(InvalidPlayersFragment.TAG));
    }

    /**
     * Row views that the list recycles for other players show and decide for the players they show,
     * and the list can still lay out a new row while the sale runs.
     */
    @Test
    public void recycledRowsKeepEachPlayersDecision() throws Exception {
        List<CheckBox> keep = new ArrayList<>();
        RosterFragment roster = veraRoster(keep);
        Fragment invalid = roster.getChildFragmentManager().findFragmentByTag(InvalidPlayersFragment.TAG);
        ListView list = (ListView) invalid.getView().findViewById(R.id.list_too_many_players);
        keep.get(0).performClick(); // Novák

        // the list scrolls: Novák's row view now shows Dvořák (position 4, after the team's header), and Dvořák's Novák
        View novak = list.getChildAt(1);
        View dvorak = list.getChildAt(4);
        list.getAdapter().getView(4, novak, list);
        list.getAdapter().getView(1, dvorak, list);
        assertFalse(keep.get(0).isChecked());
        assertTrue(keep.get(3).isChecked());

        keep.get(0).performClick(); // Dvořák
        keep.get(1).performClick(); // Svoboda; Černý (104) is left to be sold
        invalid.getView().findViewById(R.id.chat_button).performClick();
        Host.idleUntil(() -> roster.getChildFragmentManager().findFragmentByTag(InvalidPlayersFragment.TAG) == null);
        assertEquals(101, roster.mRoster.getGoalie().getPlayer().getId());
        assertEquals(103, roster.mRoster.getBench()[0].getPlayer().getId());
        assertTrue(roster.mRoster.getMidfielders()[0].isEmpty());
    }
}
