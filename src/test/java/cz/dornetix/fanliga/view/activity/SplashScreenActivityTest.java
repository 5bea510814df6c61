/*
 * Starts the app from its launcher screen against the StandInServer rule. It checks that every
 * export list is loaded into ExportService and that the login screen then opens while the splash
 * finishes. A second test stops the server before launch and waits for the load-failure view. It
 * then restarts the server and taps reload, and login follows.
 */
package cz.dornetix.fanliga.view.activity;

import android.app.Activity;
import android.view.View;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.model.export.ExportService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void launcherLoadsTheExportsAndOpensLogin() throws Exception {
        Activity splash = Host.launch();
        Activity screen = Host.nextScreen(splash);

        assertTrue(screen instanceof LoginActivity);
        assertTrue(splash.isFinishing());
        // The exports are loaded before login opens: config, teams, players, game phases, season
        // rounds and round matches.
        assertNotNull(ExportService.getConfig());
        assertFalse(ExportService.getTeamList().isEmpty());
        assertFalse(ExportService.getPlayers().isEmpty());
        assertFalse(ExportService.getGamePhases().isEmpty());
        assertFalse(ExportService.getSeasonRounds().getRoundsList().isEmpty());
        assertFalse(ExportService.getRoundMatches().isEmpty());
        assertTrue(Host.visibleTexts(screen).contains("Přihlásit"));
    }

    @Test
    public void unreachableServerShowsReloadWhichLoadsOnceItIsUp() throws Exception {
        // Stopped before launch so that the very first export load fails.
        server.stop();
        Activity splash = Host.launch();
        View loadFail = splash.findViewById(R.id.lytLoadFail);
        // Waits for the failure layout to be both visible and fully faded in.
        Host.idleUntil(() -> loadFail.getVisibility() == View.VISIBLE && loadFail.getAlpha() == 1f);

        // The server is back before the reload tap, so the retry succeeds and login opens.
        server.start();
        splash.findViewById(R.id.splashImgReload).performClick();

        assertTrue(Host.nextScreen(splash) instanceof LoginActivity);
    }
}
