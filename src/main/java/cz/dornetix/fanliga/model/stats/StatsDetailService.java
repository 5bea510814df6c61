/*
 * Process-wide singleton that loads detail statistics and broadcasts them to registered listeners.
 * init must run before any other static method, or get throws; each static entry point forwards to
 * a private instance method. A load builds a StatsDetailRequest for an optional GamePhase, hands
 * it to RequestHandler, and on a successful response passes the data to every listener in
 * registration order.
 */
package cz.dornetix.fanliga.model.stats;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.stats.entity.DetailStats;
import cz.dornetix.fanliga.model.stats.listener.DetailStatsListener;
import cz.dornetix.fanliga.model.stats.request.StatsDetailRequest;

import java.util.ArrayList;

public class StatsDetailService {

    private Context mC;
    /**
     * Keeps registration order, and doAddListener keeps duplicates out.
     */
    private ArrayList<DetailStatsListener> mDetailStatsListeners;

    private static StatsDetailService sInstance;

    /**
     * Throws rather than creating the instance lazily, because a Context is needed and only init
     * supplies it.
     */
    private static StatsDetailService get() {
        if (sInstance == null) {
            throw new RuntimeException("StatsDetailService not initialized(). Call init() first.");
        }
        return sInstance;
    }

    public static void init(Context context) {
        // Calling init again replaces the instance, dropping listeners registered on the previous
        // one.
        sInstance = new StatsDetailService(context);
    }

    public static void addDetailStatsListener(DetailStatsListener listener) {
        get().doAddListener(listener);
    }
    public static void removeDetailStatsListener(DetailStatsListener listener) {
        get().doRemoveListener(listener);
    }

    public static void loadDetailStats() {
        // Builds the request with a null GamePhase.
        loadDetailStats(null);
    }
    public static void loadDetailStats(GamePhase phase) {
        get().doLoadStats(phase);
    }

    private StatsDetailService(Context context) {
        mC = context;
        mDetailStatsListeners = new ArrayList<>();
    }

    private void doLoadStats(GamePhase phase) {
        StatsDetailRequest request = new StatsDetailRequest(phase, new ResponseListener<APIResponse<DetailStats>>() {
            @Override
            public void onResponse(APIResponse<DetailStats> data) {
                // A refusal has no data; it reaches the tag's loading listeners as an error.
                if (data.isSuccess()) {
                    // Only successful responses reach listeners, and each listener receives the
                    // same DetailStats object.
                    notifyResult(data.getData());
                }
            }

            @Override
            public void onException(ApplicationException ex) {
            }
        });
        RequestHandler.execute(request);
    }

    private void notifyResult(DetailStats data) {
        for (DetailStatsListener listener : mDetailStatsListeners) {
            listener.onStatsDetailLoaded(data);
        }
    }

    private void doAddListener(DetailStatsListener listener) {
        // contains compares with equals, so the same listener added twice is logged and kept once.
        if (mDetailStatsListeners.contains(listener)) {
            Log.w("StatsService", "Adding DetailStatsListener twice was ignored!");
        } else {
            mDetailStatsListeners.add(listener);
        }
    }

    private void doRemoveListener(DetailStatsListener listener) {
        // remove drops the first matching entry; a listener that was never added is only logged.
        if (!mDetailStatsListeners.remove(listener)) {
            Log.w("StatsService", "DetailStatsListener removed before added");
        }
    }
}
