/*
 * Loads paged scoreboards on demand and passes each result to one of three groups of registered
 * listeners. Callers run init once, register listeners through the static add methods, then call a
 * load method with a page, an optional round, team or locality filter, and a type constant.
 * doLoadRanking builds a RankingRequest and passes it to RequestHandler. The response callback
 * then uses the type to pick which listener list gets the ScoreBoard. Every static method goes
 * through one shared instance that holds the three lists.
 */
package cz.dornetix.fanliga.model.ranking;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.ranking.entity.ScoreBoard;
import cz.dornetix.fanliga.model.ranking.listener.RankingDistrictListener;
import cz.dornetix.fanliga.model.ranking.listener.RankingListener;
import cz.dornetix.fanliga.model.ranking.listener.RankingTeamsListener;
import cz.dornetix.fanliga.model.ranking.request.RankingRequest;

import java.util.ArrayList;

public class RankingService {

    /**
     * Single shared instance; set only by init and read through get.
     */
    private static RankingService sInstance;

    private Context mContext;

    /**
     * Separate lists per callback type; the type argument of a load call decides which one is
     * notified.
     */
    private ArrayList<RankingListener> mRankingListeners;
    private ArrayList<RankingDistrictListener> mRankingDistrictListeners;
    private ArrayList<RankingTeamsListener> mRankingTeamsListeners;

    /**
     * Values for the type argument; any other value still loads data but notifies no listener.
     */
    public static final int TYPE_SUMMARY_LISTENER = 1;
    public static final int TYPE_DISTRICT_LISTENER = 2;
    public static final int TYPE_TEAMS_LISTENER = 3;


    private RankingService(Context context) {
        mContext = context;
        mRankingListeners = new ArrayList<>();
        mRankingDistrictListeners = new ArrayList<>();
        mRankingTeamsListeners = new ArrayList<>();
    }

    /**
     * Throws a RuntimeException when init has not run, so every static entry point needs init
     * first.
     */
    private static RankingService get() {
        if (sInstance == null) {
            throw new RuntimeException("RankingService not initialized(). Call init() first.");
        }
        return sInstance;
    }

    /**
     * Each call replaces the instance with empty listener lists, so listeners registered earlier
     * stop receiving results.
     */
    public static void init(Context context) {
        sInstance = new RankingService(context);
    }

    public static void addRankingListener(RankingListener listener) {
        get().doAddListener(listener);
    }

    public static void addRankingDistrictListener(RankingDistrictListener listener) {
        get().doAddDistrictListener(listener);
    }

    public static void addRankingTeamsListener(RankingTeamsListener listener) {
        get().doAddTeamsListenerListener(listener);
    }

    public static void removeRankingListener(RankingListener listener) {
        get().doRemoveListener(listener);
    }

    public static void removeRankingDistrictListener(RankingDistrictListener listener) {
        get().doRemoveDistrictListener(listener);
    }

    public static void removeRankingTeamsListener(RankingTeamsListener listener) {
        get().doRemoveTeamsListener(listener);
    }

    /**
     * phase must be non-null because its id is read here; that id becomes the round filter.
     */
    public static void loadRankingByRound(String page, GamePhase phase, int type) {
        get().doLoadRanking(page, phase.getId(), null, null, type);
    }

    public static void loadRankingByTeam(String page, String team, int type) {
        get().doLoadRanking(page, null, team, null, type);
    }

    public static void loadRankingByLocality(String page, String locality, int type) {
        get().doLoadRanking(page, null, null, locality, type);
    }

    /**
     * A null page is sent as "1"; the other load methods pass page through unchanged.
     */
    public static void loadAllRanking(String page, int type) {
        Log.d("KAREL", "loadAllRanking");
        String s = page;
        if (page == null) {
            s =  "1";
        }
        get().doLoadRanking(s, null, null, null, type);
    }

    /**
     * Only one of roundNumber, teamId and locality is meant to be set; RankingRequest uses the
     * first non-null one in that order. Example: loadRankingByTeam("2", "15", TYPE_TEAMS_LISTENER)
     * requests scoreboard?page=2&team=15, and the result reaches the teams listeners.
     */
    private void doLoadRanking(String page, String roundNumber, String teamId, String locality, final int type) {

        RankingRequest r = new RankingRequest(page, roundNumber, teamId, locality, new ResponseListener<APIResponse<ScoreBoard>>() {
            @Override
            public void onResponse(APIResponse<ScoreBoard> data) {
                // A refusal has no data; it reaches the tag's loading listeners as an error.
                if (!data.isSuccess()) {
                    return;
                }
                if (type == TYPE_SUMMARY_LISTENER) {
                    notifyResult(data.getData());
                }
                if (type == TYPE_DISTRICT_LISTENER) {
                    notifyDistrictResult(data.getData());
                }
                if (type == TYPE_TEAMS_LISTENER) {
                    notifyTeamsResult(data.getData());
                }
            }

            // Failures are only logged here; no listener of any group is notified.
            @Override
            public void onException(ApplicationException ex) {
                Log.d("KAREL", "onException");

            }
        });
        RequestHandler.execute(r);
    }



    /**
     * Listeners are called in registration order; one that adds or removes a listener of the same
     * group during its callback makes the for-each throw ConcurrentModificationException.
     */
    private void notifyResult(ScoreBoard data) {
        for (RankingListener l : mRankingListeners) {
            l.onRankingLoaded(data);
        }
    }

    private void notifyDistrictResult(ScoreBoard data) {
        for (RankingDistrictListener l : mRankingDistrictListeners) {
            l.onRankingDistrictLoaded(data);
        }
    }

    private void notifyTeamsResult(ScoreBoard data) {
        for (RankingTeamsListener l : mRankingTeamsListeners) {
            l.onRankingTeamsLoaded(data);
        }
    }

    /**
     * Duplicates are found with equals through contains and skipped with a warning, so a listener
     * is notified at most once per result.
     */
    private void doAddListener(RankingListener listener) {
        if (mRankingListeners.contains(listener)) {
            Log.w("RankingService", "Adding RankingListener twice was ignored!");
        } else {
            mRankingListeners.add(listener);
        }
    }

    private void doAddDistrictListener(RankingDistrictListener listener) {
        if (mRankingDistrictListeners.contains(listener)) {
            Log.w("RankingService", "Adding RankingDistrictListener twice was ignored!");
        } else {
            mRankingDistrictListeners.add(listener);
        }
    }

    private void doAddTeamsListenerListener(RankingTeamsListener listener) {
        if (mRankingTeamsListeners.contains(listener)) {
            Log.w("RankingService", "Adding RankingTeamsListener twice was ignored!");
        } else {
            mRankingTeamsListeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered changes nothing and only logs a warning.
     */
    private void doRemoveListener(RankingListener listener) {
        if (!mRankingListeners.remove(listener)) {
            Log.w("RankingService", "RankingListener removed before added");
        }
    }

    private void doRemoveDistrictListener(RankingDistrictListener listener) {
        if (!mRankingDistrictListeners.remove(listener)) {
            Log.w("RankingService", "RankingDistrictListener removed before added");
        }
    }

    private void doRemoveTeamsListener(RankingTeamsListener listener) {
        if (!mRankingTeamsListeners.remove(listener)) {
            Log.w("RankingService", "RankingTeamsListener removed before added");
        }
    }

}
