/*
 * Checks that the rules category lists its section titles and that tapping one opens a
 * WebViewFragment, in the rules fragment's child manager, loaded with that section's text. The
 * titles are read with the sibling test's listTexts helper. The loaded content is read through the
 * Robolectric shadow of the WebView.
 */
package cz.dornetix.fanliga.view.fragment;

import android.webkit.WebView;
import android.widget.ListView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void tappedTitleShowsItsRule() throws Exception {
        RulesFragment f = (RulesFragment) Host.openCategory(Host.signIn("karel", "heslo123"), CategoryNavigator.CATEGORY_RULES);
        ListView list = (ListView) f.getView().findViewById(R.id.rules_listview);
        assertEquals(Arrays.asList("Nákup hráčů", "Rozpočet", "Kapitán", "Střídání", "Bodování"),
                MinileaguesFragmentTest.listTexts(list));

        // Clicks position 2, the third title. The expected body checked below is that entry's rule
        // text, taken from the last loadDataWithBaseURL call.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Host.idleUntil(() -> f.getChildFragmentManager().findFragmentByTag(WebViewFragment.TAG) != null);
        WebView web = (WebView) f.getChildFragmentManager().findFragmentByTag(WebViewFragment.TAG).getView()
                .findViewById(R.id.web_view);
        assertEquals("Jeden hráč základní sestavy je kapitán a jeho body se počítají dvojnásobně.",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
