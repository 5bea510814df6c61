/*
 * Singleton that loads summary statistics, with no phase or for a given GamePhase, and pushes
 * successful results to each registered SummaryStatsListener. init creates the instance with a
 * Context and must come first; the static methods forward through get, which throws until init has
 * run. Loading builds a StatsSummaryRequest and runs it via RequestHandler, and notifyResult walks
 * the listener list in registration order.
 */
package cz.dornetix.fanliga.model.stats;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.GamePhase;
import cz.dornetix.fanliga.model.stats.entity.SummaryStats;
import cz.dornetix.fanliga.model.stats.listener.SummaryStatsListener;
import cz.dornetix.fanliga.model.stats.request.StatsSummaryRequest;

import java.util.ArrayList;

public class StatsSummaryService {

    private Context mContext;
    /**
     * Kept free of duplicates by doAddListener; its order is the order of notification.
     */
    private ArrayList<SummaryStatsListener> mSummaryStatsListener;

    private static StatsSummaryService sInstance;

    /**
     * Throws instead of creating the instance lazily, since only init has the Context.
     */
    private static StatsSummaryService get() {
        if (sInstance == null) {
            throw new RuntimeException("StatsSummaryService not initialized(). Call init() first.");
        }
        return sInstance;
    }

    public static void init(Context context) {
        // A second init replaces the instance together with its listener list.
        sInstance = new StatsSummaryService(context);
    }

    public static void addStatsSummaryListener(SummaryStatsListener listener) {
        get().doAddListener(listener);
    }

    public static void removeStatsSummaryListener(SummaryStatsListener listener) {
        get().doRemoveListener(listener);
    }

    /**
     * Passes a null phase straight to doLoadStats, the same as calling loadSummaryStats(null).
     */
    public static void loadSummaryStats() {
        get().doLoadStats(null);
    }
    public static void loadSummaryStats(GamePhase phase) {
        get().doLoadStats(phase);
    }

    private StatsSummaryService(Context context) {
        mContext = context;
        mSummaryStatsListener = new ArrayList<>();
    }

    private void doLoadStats(GamePhase phase) {
        StatsSummaryRequest request = new StatsSummaryRequest(phase, new ResponseListener<APIResponse<SummaryStats>>() {
            @Override
            public void onResponse(APIResponse<SummaryStats> data) {
                // A refusal has no data; it reaches the tag's loading listeners as an error.
                if (data.isSuccess()) {
                    // Only a success reaches listeners, and all of them share one SummaryStats
                    // object.
                    notifyResult(data.getData());
                }
            }

            @Override
            public void onException(ApplicationException ex) {
            }
        });
        RequestHandler.execute(request);
    }

    private void notifyResult(SummaryStats data) {
        // The loop uses the ArrayList iterator, so listeners must not add or remove listeners
        // during onStatsSummaryLoaded.
        for (SummaryStatsListener listener : mSummaryStatsListener) {
            listener.onStatsSummaryLoaded(data);
        }
    }

    private void doAddListener(SummaryStatsListener listener) {
        // The check uses equals, so a duplicate registration is logged and dropped.
        if (mSummaryStatsListener.contains(listener)) {
            Log.w("StatsService", "Adding SummaryStatsListener twice was ignored!");
        } else {
            mSummaryStatsListener.add(listener);
        }
    }

    private void doRemoveListener(SummaryStatsListener listener) {
        // Removing a listener that is not registered changes nothing beyond a warning.
        if (!mSummaryStatsListener.remove(listener)) {
            Log.w("StatsService", "SummaryStatsListener removed before added");
        }
    }
}
