/*
 * Keeps one process-wide cache of the league's reference data: config, teams, players, game
 * phases, season rounds and round matches. RequestHandler fills it through asynchronous requests.
 * init() must run before any other static call, because each of them goes through get(). load()
 * fetches the config first and sends the other requests from its callback; teams are stored before
 * players are requested. Registered ExportListeners hear true once all four readiness fields are
 * set, or false on any failure. The static getters read the cached fields directly and return null
 * until the matching response has arrived, and the round-match methods replace the cached match
 * list and current round whenever their responses arrive.
 */
package cz.dornetix.fanliga.model.export;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.Config;
import cz.dornetix.fanliga.model.export.entity.Formation;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Round;
import cz.dornetix.fanliga.model.export.entity.RoundMatches;
import cz.dornetix.fanliga.model.export.entity.RoundsSeason;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.export.listener.ExportListener;
import cz.dornetix.fanliga.model.export.parser.PlayerParser;
import cz.dornetix.fanliga.model.export.request.ConfigRequest;
import cz.dornetix.fanliga.model.export.request.GamePhasesRequest;
import cz.dornetix.fanliga.model.export.request.PlayersRequest;
import cz.dornetix.fanliga.model.export.request.RoundMatchesRequest;
import cz.dornetix.fanliga.model.export.request.RoundsRequest;
import cz.dornetix.fanliga.model.export.request.TeamsRequest;
import cz.dornetix.fanliga.model.stats.listener.MatchesListListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ExportService {

    /**
     * The single instance behind every static method; each init() call replaces it, which drops
     * its listeners and cached data.
     */
    private static ExportService sInstance;

    /**
     * Listeners told of load results; doAddListener keeps each one at most once.
     */
    private ArrayList<ExportListener> mListeners;

    private Context mC;
    private Config mConfig;
    private ArrayList<Player> mPlayerList;
    private ArrayList<Team> mTeamList;
    private ArrayList<GamePhase> mGamePhases;
    private ArrayList<Match> mRoundMatches;
    private RoundsSeason mRoundsSeason;
    /**
     * Current round as given by the latest round-matches response; null until one has been stored.
     */
    private String mCurrent;
    /**
     * Lookup maps by id, filled from the player and team responses; entries are only put, never
     * removed, so ids from an earlier load stay alongside newer ones.
     */
    private HashMap<Long, Player> mPlayerMap;
    private HashMap<Long, Team> mTeamMap;

    /**
     * Passed to the config, teams, players and game-phase requests; the season-rounds and
     * round-matches requests are built without it.
     */
    public static final String TAG_INITIAL_LOADING = "initial_loading";

    /**
     * Private, so instances come only from init(); the maps and the listener list start empty,
     * while the config and data lists stay null until their responses arrive.
     */
    private ExportService(Context c) {
        mC = c;
        mPlayerMap = new HashMap<>();
        mTeamMap = new HashMap<>();
        mListeners = new ArrayList<>();
    }

    /**
     * Throws when init() has not run, so every public static method fails the same way before
     * setup.
     */
    private static ExportService get() {
        if (sInstance == null) {
            throw new RuntimeException("CommonService not initialized. Call init() first.");
        }
        return sInstance;
    }

    /**
     * Each call builds a fresh instance, so listeners added and data loaded before it are lost.
     */
    public static void init(Context c) {
        sInstance = new ExportService(c);
    }

    public static void addListener(ExportListener l) {
        get().doAddListener(l);
    }

    public static void removeListener(ExportListener l) {
        get().doRemoveListener(l);
    }

    public static void load() {
        Log.d("ExportService", "Load() called");
        get().doLoad();
    }

    /**
     * Returns null for an id not in the map, including every id asked for before the players
     * response arrived.
     */
    public static Player findPlayerById(long id) {
        return get().mPlayerMap.get(id);
    }

    public static Team findTeamById(long id) {
        return get().mTeamMap.get(id);
    }

    public static Config getConfig() {
        return get().mConfig;
    }

    /**
     * Reads through mConfig, so this method and the next two need the config response to have
     * arrived; until then mConfig is null.
     */
    public static ArrayList<Formation> getFormations() {
        return get().mConfig.getFormations();
    }

    public static Formation getFormationByName(String name) {
        return get().mConfig.getFormation(name);
    }

    /**
     * Turns a post id from server data into the enum through the config; an id the config doesn't
     * define throws a RuntimeException.
     */
    public static PlayerPost getPostForId(int id) {
        return get().mConfig.getPlayerPostConfig().getPlayerPost(id);
    }

    /**
     * Returns the live map and lists themselves, so anything a caller changes in them changes the
     * cached data.
     */
    public static HashMap<Long, Team> getTeamMap() {
        return get().mTeamMap;
    }

    public static ArrayList<Team> getTeamList() {
        return get().mTeamList;
    }

    public static ArrayList<GamePhase> getGamePhases() {
        return get().mGamePhases;
    }

    public static ArrayList<Match> getRoundMatches() {
        return get().mRoundMatches;
    }

    /**
     * Returns the same list as getRoundMatches().
     */
    public static ArrayList<Match> getMatches() {
        return get().mRoundMatches;
    }

    /**
     * Starts an asynchronous load for the given round and returns the list held right now, which
     * is the one loaded earlier. The round's matches replace it only when the response arrives,
     * and a failure is ignored.
     */
    public static ArrayList<Match> getMatches(Round round) {
        get().doLoadRoundMatches(round);
        return get().mRoundMatches;
    }

    /**
     * Like the round variant, but its response also goes through notifyIfLoaded, so listeners can
     * hear true again once the other data is loaded.
     */
    public static ArrayList<Match> getMatchesFirstLoad() {
        get().doLoadRoundMatches();
        return get().mRoundMatches;
    }

    public static ArrayList<Player> getPlayers() {
        return get().mPlayerList;
    }

    /**
     * Builds a new list of the cached players with the given post, in their cached order; the
     * players must be loaded, and when none match the list is empty.
     */
    public static ArrayList<Player> getPlayers(PlayerPost post) {
        ArrayList<Player> result = new ArrayList<>();
        for (Player p : get().mPlayerList) {
            if (p.getPost() == post) {
                result.add(p);
            }
        }
        return result;
    }

    public static RoundsSeason getSeasonRounds() {
        return get().mRoundsSeason;
    }

    /**
     * Callback form: the listener receives the loaded list, or null if the request fails.
     */
    public static void getRoundMatches(MatchesListListener listener, Round round) {
        get().doLoadRoundMatches(listener, round);
    }

    public static void getRoundMatches(MatchesListListener listener) {
        get().doLoadRoundMatches(listener);
    }

    /**
     * Config has to arrive first. Four follow-up requests are issued from its callback, and their
     * completion order is not fixed; players are asked for once the teams are stored, since
     * PlayerParser looks each player's team up.
     */
    private void doLoad() {
        ConfigRequest r = new ConfigRequest(TAG_INITIAL_LOADING, new ResponseListener<Config>() {
            @Override
            public void onResponse(Config data) {
                mConfig = data;
                // The config reaches PlayerParser before doLoadTeams leads to any players request.
                PlayerParser.init(mConfig);
                // True is reported once players, phases, round matches and season rounds are all
                // in. A failure of any of these requests reports false on its own, so a listener
                // can be called more than once.
                doLoadTeams();
                doLoadGamePhases();
                doLoadRoundMatches();
                doLoadSeasonRounds();
            }

            @Override
            public void onException(ApplicationException ex) {
                // A config failure ends the chain here: none of the follow-up requests is sent.
                notifySuccess(false);
            }
        });
        RequestHandler.execute(r);
    }

    private void doLoadSeasonRounds() {
        // Success stores the rounds and then checks whether everything is loaded.
        RoundsRequest request = new RoundsRequest(new ResponseListener<RoundsSeason>() {
            @Override
            public void onResponse(RoundsSeason data) {
                mRoundsSeason = data;
                notifyIfLoaded();
            }

            @Override
            public void onException(ApplicationException ex) {
                ex.printStackTrace();
                notifySuccess(false);
            }
        });
        RequestHandler.execute(request);
    }

    private void doLoadRoundMatches() {
        RoundMatchesRequest r = new RoundMatchesRequest(new ResponseListener<RoundMatches>() {
            @Override
            public void onResponse(RoundMatches data) {
                mRoundMatches = data.getmMatches();
                mCurrent = data.getCurrentRound();
                notifyIfLoaded();
            }

            // A failure reports false; the previous matches and mCurrent stay in place.
            @Override
            public void onException(ApplicationException ex) {
                notifySuccess(false);
            }
        });
        RequestHandler.execute(r);
    }

    private void doLoadRoundMatches(final MatchesListListener listener) {
        RoundMatchesRequest r = new RoundMatchesRequest(new ResponseListener<RoundMatches>() {
            @Override
            public void onResponse(RoundMatches data) {
                mRoundMatches = data.getmMatches();
                mCurrent = data.getCurrentRound();
                // On failure the listener gets null.
                listener.onMatchesListLoaded(mRoundMatches);
            }

            @Override
            public void onException(ApplicationException ex) {
                listener.onMatchesListLoaded(null);
            }
        });
        RequestHandler.execute(r);
    }

    /**
     * Neither outcome notifies anyone; on success the new list and round are visible only through
     * later reads of the fields.
     */
    private void doLoadRoundMatches(Round round) {
        RoundMatchesRequest request = new RoundMatchesRequest(new ResponseListener<RoundMatches>() {
            @Override
            public void onResponse(RoundMatches data) {
                mRoundMatches = data.getmMatches();
                mCurrent = data.getCurrentRound();
            }

            @Override
            public void onException(ApplicationException ex) {
            }
        }, round);
        RequestHandler.execute(request);
    }

    private void doLoadRoundMatches(final MatchesListListener listener, Round round) {
        // Same as the listener variant without a round, but the request asks for the given round.
        RoundMatchesRequest request = new RoundMatchesRequest(new ResponseListener<RoundMatches>() {
            @Override
            public void onResponse(RoundMatches data) {
                mRoundMatches = data.getmMatches();
                mCurrent = data.getCurrentRound();
                listener.onMatchesListLoaded(mRoundMatches);
            }

            @Override
            public void onException(ApplicationException ex) {
                listener.onMatchesListLoaded(null);
            }
        }, round);
        RequestHandler.execute(request);
    }

    private void doLoadPlayers() {
        PlayersRequest r = new PlayersRequest(TAG_INITIAL_LOADING, new ResponseListener<ArrayList<Player>>() {
            @Override
            public void onResponse(ArrayList<Player> data) {
                // The list is replaced, while the map keeps players from any earlier load next to
                // the new ones.
                mPlayerList = data;
                for (Player p : mPlayerList) {
                    mPlayerMap.put(p.getId(), p);
                }
                notifyIfLoaded();
            }

            @Override
            public void onException(ApplicationException ex) {
                notifySuccess(false);
            }
        });
        RequestHandler.execute(r);
    }

    private void doLoadTeams() {
        TeamsRequest r = new TeamsRequest(TAG_INITIAL_LOADING, new ResponseListener<ArrayList<Team>>() {

            @Override
            public void onResponse(ArrayList<Team> data) {
                mTeamList = data;
                for (Team t : mTeamList) {
                    mTeamMap.put(t.getId(), t);
                }
                // Players are requested only after every team is in mTeamMap. If the teams fail,
                // players are never asked for and mPlayerList keeps its earlier value.
                doLoadPlayers();
            }

            @Override
            public void onException(ApplicationException ex) {
                notifySuccess(false);
            }
        });
        RequestHandler.execute(r);
    }

    private void doLoadGamePhases() {
        GamePhasesRequest r = new GamePhasesRequest(TAG_INITIAL_LOADING, new ResponseListener<APIResponse<ArrayList<GamePhase>>>() {
            @Override
            public void onResponse(APIResponse<ArrayList<GamePhase>> data) {
                // An unsuccessful APIResponse leaves mGamePhases unchanged and reports false.
                if (data.isSuccess()) {
                    mGamePhases = data.getData();
                    notifyIfLoaded();
                } else {
                    notifySuccess(false);
                }
            }

            @Override
            public void onException(ApplicationException ex) {
                notifySuccess(false);
            }
        });
        RequestHandler.execute(r);
    }

    private void notifyIfLoaded() {
        // Players are asked for only after the teams are stored, so they stand for both.
        if (mPlayerList != null && mGamePhases != null && mRoundMatches != null && mRoundsSeason != null) {
            // Once all four fields are set they stay non-null, so every later successful response
            // that calls notifyIfLoaded reports true again.
            notifySuccess(true);
        }
    }

    private void notifySuccess(boolean success) {
        // Listeners are called in the order they were added.
        for (ExportListener l : mListeners) {
            l.onExportsLoaded(success);
        }
    }

    private void doAddListener(ExportListener l) {
        // contains compares with equals, so a listener equal to one already present is refused as
        // well.
        if (mListeners.contains(l)) {
            Log.w("ExportService", "Adding ExportListener twice was ignored!");
        } else {
            mListeners.add(l);
        }
    }

    private void doRemoveListener(ExportListener l) {
        // remove takes out the first equal listener and returns false when none is found, which
        // triggers the warning.
        if (!mListeners.remove(l)) {
            Log.w("LoginService", "ExportListener removed before added");
        }
    }

    /**
     * Null until a round-matches response has been stored.
     */
    public static String getCurrent() {
        return get().mCurrent;
    }
}
