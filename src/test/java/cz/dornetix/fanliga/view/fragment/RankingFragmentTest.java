package cz.dornetix.fanliga.view.fragment;

import android.widget.ListView;
import android.widget.Spinner;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.view.activity.MainActivity;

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

    private static final String MORE = "Táhněte nahoru pro načtení dalších týmů";

    @Test
    public void tabsShowMyPlaceAndTheirCoachesFilteredByDistrictAndClub() throws Exception {
        MainActivity main = open("karel", 3);
        RankingSummaryFragment summary = tab(main, RankingFragment.TAG, RankingSummaryFragment.class);
        RankingDistrictFragment district = tab(main, RankingFragment.TAG, RankingDistrictFragment.class);
        RankingTeamFragment club = tab(main, RankingFragment.TAG, RankingTeamFragment.class);
        Host.idleUntil(() -> summary.vListTeams.getAdapter() != null && district.vListTeams.getAdapter() != null
                && club.vListTeams.getAdapter() != null);

        assertEquals("6. místo", summary.playerPosition.getText().toString());
        assertEquals("64", summary.playerPoints.getText().toString());
        assertEquals(Arrays.asList("1.", "lucie", "86"), rowTexts(summary.vListTeams).subList(0, 3));

        // a single page shows every coach, with no "more" row
        assertEquals("Praha", district.vSpinner.getSelectedItem());
        assertEquals("2. místo", district.playerPosition.getText().toString());
        assertEquals(Arrays.asList("1.", "pepa", "79", "2.", "karel", "64", "3.", "mirek", "60"), rowTexts(district.vListTeams));
        assertEquals("Sparta Praha", club.mSpinner.getSelectedItem());
        assertEquals(Arrays.asList("1.", "tonda", "69", "2.", "karel", "64"), rowTexts(club.vListTeams));

        Host.idleUntil(() -> district.skippedFirst && club.skippedFirst); // their own first reports are skipped
        district.vSpinner.setSelection(1);
        Host.idleUntil(() -> rowTexts(district.vListTeams).contains("jana"));
        assertEquals(Arrays.asList("1.", "lucie", "86", "2.", "jana", "74"), rowTexts(district.vListTeams).subList(0, 6));
        assertEquals("-. místo", district.playerPosition.getText().toString());
        club.mSpinner.setSelection(5);
        Host.idleUntil(() -> rowTexts(club.vListTeams).contains("lucie"));
        assertEquals(Arrays.asList("1.", "lucie", "86"), rowTexts(club.vListTeams));
    }

    @Test
    public void lastRowLoadsTheNextPageUntilTheLastAndAPhaseStartsAgain() throws Exception {
        MainActivity main = open("karel", 3);
        RankingSummaryFragment summary = tab(main, RankingFragment.TAG, RankingSummaryFragment.class);
        ListView list = summary.vListTeams;
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 5);
        assertEquals(MORE, rowTexts(list).get(rowTexts(list).size() - 1));
        assertTrue(summary.swipeRefreshLayoutBottom.isEnabled());

        list.performItemClick(list.getChildAt(4), 4, 4);
        Host.idleUntil(() -> list.getAdapter().getCount() > 5);
        assertFalse(rowTexts(list).contains(MORE));
        assertEquals(Arrays.asList("5.", "tonda", "69", "6.", "karel", "64"), rowTexts(list).subList(12, 18));
        assertFalse(summary.swipeRefreshLayoutBottom.isEnabled());

        Spinner phases = summary.mSpinnerSummary;
        assertEquals("1. kolo", phases.getItemAtPosition(1));
        Host.idleUntil(() -> summary.skipFirstCall > 0); // the spinner's own first report is skipped
        phases.setSelection(1);
        Host.idleUntil(() -> rowTexts(list).get(2).equals("50"));
        assertEquals(Arrays.asList("1.", "lucie", "50"), rowTexts(list).subList(0, 3));
    }
}
