/*
 * Robolectric tests of the prices category as reached after signing in through Host. The first
 * test waits for the list adapter and checks the header rows and the award rows. The second test
 * stops the server rule's server before opening the category, so the failure screen shows. It then
 * starts the server again, clicks reload and expects the list to fill. Finally it stops the server
 * once more, leaves for the rules category and comes back, and expects the six rows without any
 * request succeeding.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v4.app.Fragment;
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
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PricesFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Returns the texts shown in one row by delegating to MinileaguesFragmentTest.rowTexts, which
     * receives the adapter, the position and the list as parent.
     */
    private static List<String> row(ListView list, int position) {
        return MinileaguesFragmentTest.rowTexts(list.getAdapter(), position, list);
    }

    @Test
    public void showsEachCategoryWithItsAwards() throws Exception {
        Fragment f = Host.openCategory(Host.signIn("karel", "heslo123"), CategoryNavigator.CATEGORY_PRICES);
        ListView list = (ListView) f.getView().findViewById(R.id.prices_listView);
        // The adapter is only set once the load has finished, so a non-null adapter is the signal
        // that rows can be read.
        Host.idleUntil(() -> list.getAdapter() != null);

        // Six rows with one-text headers at 0 and 4 leave rows 1 to 3 for the first category's
        // awards and row 5 for the second's; an award row reads place, name, description.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Celková soutěž"), row(list, 0));
        assertEquals(Arrays.asList("2.", "Tablet", "Za druhé místo"), row(list, 2));
        assertEquals(Arrays.asList("Kolo"), row(list, 4));
        assertEquals(Arrays.asList("1.", "Vstupenky", "Dvě vstupenky na zápas"), row(list, 5));
    }

    @Test
    public void failedLoadShowsReloadWhichLoadsOnceTheServerIsUp() throws Exception {
        android.app.Activity main = Host.signIn("karel", "heslo123");
        // Stopped only after signing in, so the sign-in succeeds and it is the prices request that
        // fails.
        server.stop();
        Fragment f = Host.openCategory(main, CategoryNavigator.CATEGORY_PRICES);
        android.view.View fail = f.getView().findViewById(R.id.screen_loading_fail);
        Host.idleUntil(() -> fail.getVisibility() == android.view.View.VISIBLE);

        server.start();
        f.getView().findViewById(R.id.btn_reload_splash).performClick();
        Host.idleUntil(() -> fail.getVisibility() == android.view.View.GONE);
        assertEquals(6, ((ListView) f.getView().findViewById(R.id.prices_listView)).getAdapter().getCount());

        server.stop(); // prices once loaded are kept for the next visit
        // Opening another category first makes the next prices visit a fresh fragment, which with
        // the server down can only show rows kept from the earlier load.
        Host.openCategory(main, CategoryNavigator.CATEGORY_RULES);
        Fragment again = Host.openCategory(main, CategoryNavigator.CATEGORY_PRICES);
        assertEquals(6, ((ListView) again.getView().findViewById(R.id.prices_listView)).getAdapter().getCount());
    }
}
