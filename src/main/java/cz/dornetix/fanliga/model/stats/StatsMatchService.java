/*
 * Singleton that loads statistics for one Match, optionally narrowed by a GamePhase, and fans the
 * result out to registered MatchesStatsListener objects. init must be called first, because every
 * public static method goes through get, which throws until then. Two load paths build a
 * StatsMatchRequest with or without a phase and pass it to RequestHandler. Both feed the same
 * notifyResult, so a listener cannot tell which call produced a given result.
 */
package cz.dornetix.fanliga.model.stats;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.model.stats.entity.MatchStats;
import cz.dornetix.fanliga.model.stats.listener.MatchesStatsListener;
import cz.dornetix.fanliga.model.stats.request.StatsMatchRequest;

import java.util.ArrayList;

public class StatsMatchService {

    // =============================================================================================
    // Static Fields
    // =============================================================================================

    public final static String TAG = StatsMatchService.class.getSimpleName();

    // =============================================================================================
    // Private Static
    // =============================================================================================

    private static StatsMatchService sInstance;

    private Context mContext;
    /**
     * Shared by both load paths, and listeners are notified in the order they registered.
     */
    private ArrayList<MatchesStatsListener> mMatchesStatsListener;

    // =============================================================================================
    // Constructors
    // =============================================================================================

    private StatsMatchService(Context context) {
        mContext = context;
        mMatchesStatsListener = new ArrayList<>();
    }

    // =============================================================================================
    // Singleton Access Methods
    // =============================================================================================

    private static StatsMatchService get() {
        // Fails fast, since the instance can only be created with a Context in init.
        if (sInstance == null) {
            throw new RuntimeException("StatsMatchesService not initialized(). Call init() first.");
        }
        return sInstance;
    }

    public static void init(Context context) {
        sInstance = new StatsMatchService(context);
    }

    // =============================================================================================
    // Public Static Methods - called by consumers
    // =============================================================================================

    public static void addStatsMatchesListener(MatchesStatsListener listener) {
        get().doAddListener(listener);
    }

    public static void removeStatsMatchesListener(MatchesStatsListener listener) {
        get().doRemoveListener(listener);
    }

    /**
     * Loads without a phase, using the two-argument StatsMatchRequest constructor.
     */
    public static void loadMatchesStats(Match match) {
        get().doLoadStats(match);
    }

    /**
     * Forwards gamePhase as given; even a null gamePhase takes this overload rather than the
     * one-argument one.
     */
    public static void loadMatchesStats(Match match, GamePhase gamePhase) {
        get().doLoadStats(match, gamePhase);
    }

    // =============================================================================================
    // Do Methods
    // =============================================================================================

    private void doLoadStats(final Match match, GamePhase gamePhase) {

        // match is final so the anonymous listener may capture it, and gamePhase goes to the
        // request unchanged.
        StatsMatchRequest request = new StatsMatchRequest(match, gamePhase, new ResponseListener<APIResponse<MatchStats>>() {
            @Override
            public void onResponse(APIResponse<MatchStats> data) {
                // A refusal has no data; it reaches the tag's loading listeners as an error.
                if (data.isSuccess()) {
                    // Only successful responses are forwarded, and every listener gets the same
                    // MatchStats instance.
                    notifyResult(data.getData());
                }
            }

            @Override
            public void onException(ApplicationException e) {

            }
        });
        RequestHandler.execute(request);
    }

    private void doLoadStats(final Match match) {

        // Mirrors the phased path except for the constructor used; both deliver through
        // notifyResult.
        StatsMatchRequest request = new StatsMatchRequest(match, new ResponseListener<APIResponse<MatchStats>>() {
            @Override
            public void onResponse(APIResponse<MatchStats> data) {
                // A refusal has no data; it reaches the tag's loading listeners as an error.
                if (data.isSuccess()) {
                    notifyResult(data.getData());
                }
            }

            @Override
            public void onException(ApplicationException e) {

            }
        });

        RequestHandler.execute(request);
    }

    // =============================================================================================
    // Listeners
    // =============================================================================================

    private void notifyResult(MatchStats matchStats) {
        // Iterates the live ArrayList, so a listener that adds or removes listeners inside
        // onMatchesStatsLoaded makes the iterator throw ConcurrentModificationException.
        for (MatchesStatsListener listener : mMatchesStatsListener) {
            listener.onMatchesStatsLoaded(matchStats);
        }
    }

    private void doAddListener(MatchesStatsListener listener) {
        // contains uses equals, so a listener registered again is ignored with a warning instead
        // of being notified twice.
        if (mMatchesStatsListener.contains(listener)) {
            Log.w("StatsService", "Adding MatchesStatsListener twice was ignored!");
        } else {
            mMatchesStatsListener.add(listener);
        }
    }

    private void doRemoveListener(MatchesStatsListener listener) {
        // remove returns false when the listener is absent, and that case is only logged.
        if (!mMatchesStatsListener.remove(listener)) {
            Log.w("StatsService", "MatchesStatsListener removed before added");
        }
    }

}
