/*
 * Keeps one process-wide cache of prize data plus a list of listeners. init() must run first;
 * loadAllPrices() then sends a PriceRequest through RequestHandler. The response is stored in
 * mData and then pushed to each registered PriceListener. Callers can also poll arePricesLoaded()
 * and getLoadedPrices() instead of listening.
 */
package cz.dornetix.fanliga.model.prices;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.prices.entity.Price;
import cz.dornetix.fanliga.model.prices.listener.PriceListener;
import cz.dornetix.fanliga.model.prices.request.PriceRequest;

import java.util.ArrayList;

public class PricesService {

    private static PricesService sInstance;

    private Context mC;

    private ArrayList<Price> mData;

    private ArrayList<PriceListener> mPriceListeners;


    private PricesService(Context c) {
        mC = c;
        mPriceListeners = new ArrayList<PriceListener>();
    }

    /**
     * Every public static method goes through here, so calling any of them before init() throws a
     * RuntimeException.
     */
    private static PricesService get() {
        if (sInstance == null) {
            throw new RuntimeException("PriceServie not initialized(). Call init() first.");
        }
        return sInstance;
    }

    public static void init(Context c) {
        // Calling init() again replaces the instance, which drops any loaded prices and registered
        // listeners.
        sInstance = new PricesService(c);
    }

    public static void addPriceListener(PriceListener l) {
        Log.d("PRICE_LOADING", "Price listener added - ok");
        get().doAddListener(l);
    }

    public static void removePriceListener(PriceListener l) {
        Log.d("PRICE_LOADING", "Price listener removed");
        get().doRemoveListener(l);
    }

    public static void loadAllPrices() {
        Log.d("Karel", "loadAllPrices()");
        get().doLoadPrice();
        Log.d("PRICE_LOADING", "loadAllPrices - ok");
    }

    public static boolean arePricesLoaded() {
        // Stays false until a response has been stored in mData.
        return get().mData != null;
    }


    public static ArrayList <Price> getLoadedPrices() {
        return get().mData;
    }

    private void doLoadPrice() {
        Log.d("Karel", "doLoadPrice");
        PriceRequest r = new PriceRequest(new ResponseListener<ArrayList<Price>>() {

            @Override
            public void onResponse(ArrayList<Price> data) {
                Log.d("PRICE_LOADING", "Service");
                // mData is set before listeners are notified, so a listener that calls
                // getLoadedPrices() sees the new list.
                mData = data;
                notifyResult(data);
            }

            @Override
            public void onException(ApplicationException ex) {
            }
        });

        RequestHandler.execute(r);
    }

    private void notifyResult(ArrayList<Price> data) {
        Log.d("PRICE_LOADING", "PriceServie - Notify result for " + mPriceListeners.size());
        for (PriceListener l : mPriceListeners) {
            l.onPriceLoaded(data);
        }
    }

    private void doAddListener(PriceListener l) {
        // contains() compares with equals(), so a listener registered twice keeps a single entry
        // and is notified once per load.
        if (mPriceListeners.contains(l)) {
            Log.w("RankingService", "Adding RankingListener twice was ignored!");
        } else {
            mPriceListeners.add(l);
        }
    }

    private void doRemoveListener(PriceListener l) {
        // remove() returns false when the listener was never registered; in that case only a
        // warning is logged.
        if (!mPriceListeners.remove(l)) {
            Log.w("RankingService", "RankingListener removed before added");
        }
    }
}
