/*
 * Runs RequestHandler end to end against the local server that the StandInServer rule starts for
 * each test, on the port it puts in the fanliga.server property. A request runs as a task under
 * its tag, and its result or failure goes to the request's own ResponseListener. Every
 * LoadingListener registered for that tag sees "started", then an error message if the request
 * failed, then "stopped". Answer keeps whatever the response listener got and Events keeps each
 * loading callback as a string, so each test waits with Host.idleUntil on Answer.done or on the
 * task flag before it asserts. The last test checks the URL that each request builds from the
 * property.
 */
package cz.dornetix.fanliga.base.net.request;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.Config;
import cz.dornetix.fanliga.model.export.parser.ConfigParser;
import cz.dornetix.fanliga.model.export.request.ConfigRequest;
import cz.dornetix.fanliga.model.export.request.TeamsRequest;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.login.request.LoginRequest;
import cz.dornetix.fanliga.model.team.request.CheckTeamRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HandledRequestTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void resultReachesItsListenerAndTheTaskStops() throws Exception {
        Events tagEvents = new Events();
        Events gone = new Events();
        RequestHandler.addListener(ConfigRequest.TAG, tagEvents);
        RequestHandler.addListener(ConfigRequest.TAG, gone);
        RequestHandler.addListener(TeamsRequest.TAG, gone);
        // One removeListener call drops gone from both tags it was added under, which is why
        // neither the config request nor the teams request below adds anything to its list.
        RequestHandler.removeListener(gone);
        Answer<Config> answer = new Answer<>();

        RequestHandler.execute(new ConfigRequest(answer));
        // The task counts as running as soon as execute returns, before the main looper has run
        // anything.
        assertTrue(RequestHandler.isTaskRunning(ConfigRequest.TAG));
        Host.idleUntil(answer::done);

        assertNotNull(answer.result);
        // A successful request sends no error entry, only the two loading events, in this order.
        assertEquals(Arrays.asList("started", "stopped"), tagEvents.list);
        assertFalse(RequestHandler.isTaskRunning(ConfigRequest.TAG));
        RequestHandler.execute(new TeamsRequest(new Answer<>()));
        // The teams answer is never checked, so the test waits on the task flag to know the
        // request has finished.
        Host.idleUntil(() -> !RequestHandler.isTaskRunning(TeamsRequest.TAG));
        assertTrue(gone.list.isEmpty());
    }

    @Test
    public void networkFailureAndUnparsableBodyReachOnExceptionAndTheTagsListeners() throws Exception {
        // A failure that carries no message from the server reaches the tag listeners as the app's
        // default error string, which Events prefixes with "error ".
        String error = "error " + RuntimeEnvironment.getApplication().getString(R.string.default_error);
        Events tagEvents = new Events();
        RequestHandler.addListener("image_request", tagEvents);
        RequestHandler.addListener(ConfigRequest.TAG, tagEvents);

        // With the server process stopped the connection is refused, so the request fails before
        // any body arrives.
        server.stop();
        Answer<Config> unreachable = new Answer<>();
        RequestHandler.execute(new ConfigRequest(unreachable));
        Host.idleUntil(unreachable::done);
        assertNotNull(unreachable.error);
        assertEquals(Arrays.asList("started", error, "stopped"), tagEvents.list);

        // start reuses the port chosen in before, so the fanliga.server property still points at
        // the restarted server.
        server.start();
        tagEvents.list.clear();
        Answer<Config> image = new Answer<>();
        // A HandledRequest built directly, under its own tag, with a ConfigParser for a URL that
        // names an image; the test expects it to fail and to report the same default error to the
        // listeners of that tag.
        RequestHandler.execute(new HandledRequest<>("image_request", "http://app.example/img/award/0-0.png",
                image, ConfigParser.instance()));
        Host.idleUntil(image::done);
        assertNotNull(image.error);
        assertEquals(Arrays.asList("started", error, "stopped"), tagEvents.list);
        assertFalse(RequestHandler.isTaskRunning("image_request"));
    }

    /**
     * A wrong password comes back as an API error, yet it still reaches onResponse as an
     * unsuccessful APIResponse rather than onException, and the tag listeners get the server's own
     * message in place of the default one.
     */
    @Test
    public void apiErrorReachesTheListenersAsTheServersMessage() throws Exception {
        Events tagEvents = new Events();
        RequestHandler.addListener(LoginRequest.TAG, tagEvents);
        Answer<APIResponse<User>> answer = new Answer<>();

        RequestHandler.execute(new LoginRequest("karel", "spatne", answer));
        Host.idleUntil(answer::done);

        assertFalse(answer.result.isSuccess());
        assertEquals("Špatné přihlašovací jméno nebo heslo.", answer.result.getErrorMessage());
        assertEquals(Arrays.asList("started", "error Špatné přihlašovací jméno nebo heslo.", "stopped"),
                tagEvents.list);
    }

    /**
     * Only the scheme and host come from the property; the path and query that each request
     * defines stay as they are.
     */
    @Test
    public void settingRewritesSchemeAndHostOnly() {
        String base = System.getProperty("fanliga.server");
        Answer<APIResponse<User>> none = new Answer<>();
        assertEquals(base + "/prihlaseni/api/1.0/login", new LoginRequest("a", "b", none).getUrl());
        assertEquals(base + "/export/fanleague/teams/?oformat=json", new TeamsRequest(new Answer<>()).getUrl());
        assertEquals(base + "/anywhere/api?action=checkTeam", new CheckTeamRequest("x", new Answer<>()).getUrl());

        // With the property cleared the request falls back to its built-in host.
        System.clearProperty("fanliga.server");
        try {
            assertEquals("https://api.example/prihlaseni/api/1.0/login", new LoginRequest("a", "b", none).getUrl());
        } finally {
            System.setProperty("fanliga.server", base);
        }
    }

    /**
     * Records callbacks in arrival order and ignores the tag, so one instance registered under
     * several tags merges their events into one list.
     */
    private static class Events implements LoadingListener {
        final List<String> list = new ArrayList<>();

        @Override
        public void onLoadingStarted(String taskTag) {
            list.add("started");
        }

        @Override
        public void onLoadingStopped(String taskTag) {
            list.add("stopped");
        }

        @Override
        public void onTaskError(String tag, String errorMessage) {
            list.add("error " + errorMessage);
        }
    }

    /**
     * done turns true once either callback has fired; an onResponse with a null value would leave
     * it false.
     */
    private static class Answer<T> implements ResponseListener<T> {
        T result;
        ApplicationException error;

        @Override
        public void onResponse(T response) {
            result = response;
        }

        @Override
        public void onException(ApplicationException e) {
            error = e;
        }

        boolean done() {
            return result != null || error != null;
        }
    }
}
