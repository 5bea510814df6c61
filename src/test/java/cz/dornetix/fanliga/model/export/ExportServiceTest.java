/*
 * Checks that when the round matches can't be fetched, ExportService still answers every waiting
 * MatchesListListener, with null, and keeps the matches it had loaded before. loginScreen first
 * lets the app load its exports from the server; the server is then stopped so that both later
 * requests fail. One call asks for the first round of the loaded season rounds and the other uses
 * the overload without a round.
 */
package cz.dornetix.fanliga.model.export;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.model.stats.listener.MatchesListListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ExportServiceTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void failedRoundMatchesReachTheWaitingListenerAsNull() throws Exception {
        Host.loginScreen();
        server.stop();
        List<ArrayList<Match>> answers = new ArrayList<>();
        MatchesListListener listener = new MatchesListListener() {
            @Override
            public void onMatchesListLoaded(ArrayList<Match> matches) {
                answers.add(matches);
            }
        };

        ExportService.getRoundMatches(listener, ExportService.getSeasonRounds().getRoundsList().get(0));
        ExportService.getRoundMatches(listener);
        // Each listener must be called exactly once; if either is never answered, idleUntil fails
        // after ten seconds.
        Host.idleUntil(() -> answers.size() == 2);
        assertNull(answers.get(0));
        assertNull(answers.get(1));
        assertEquals(3, ExportService.getRoundMatches().size()); // the matches loaded before stay
    }
}
