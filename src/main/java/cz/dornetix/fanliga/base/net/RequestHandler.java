/*
 * Process-wide singleton around a Volley RequestQueue that counts in-flight requests per String
 * tag and tells LoadingListeners when loading for a tag starts, stops or fails. Listeners added
 * with a tag hear only about that tag. Listeners added with a null tag act globally: they get
 * onLoadingStarted(null) when the total across tags reaches exactly 1, and onLoadingStopped(null)
 * when it falls to 0. init must succeed before any static method is called, otherwise getInstance
 * throws. The class also supplies two image loaders: a small in-memory one and one taken from
 * ImageCacheManager.
 */
package cz.dornetix.fanliga.base.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.images.ImageCacheManager;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestHandler {

    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, passed to ImageCacheManager together with the MEMORY
     * cache type.
     */
    private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    /**
     * PNG is lossless, so Bitmap.compress ignores this quality value.
     */
    private static int DISK_IMAGECACHE_QUALITY = 100;

    /**
     * Assigned only by init, and each call replaces the previous instance.
     */
    private static RequestHandler sInstance = null;

    private Context mContext = null;
    private RequestQueue mQueue = null;
    private ImageLoader mImageLoader = null;

    /**
     * Per-tag listeners have no duplicate check, so a listener added twice to one tag gets every
     * callback twice.
     */
    private HashMap<String, ArrayList<LoadingListener>> mListenerMap;
    /**
     * Counter per tag, created on the first start and removed completely by
     * handleNotifyAllTasksStopped.
     */
    private HashMap<String, LoadingCounter> mCounterMap;

    private ArrayList<LoadingListener> mNullListeners;

    private RequestHandler(Context appContext) throws ApplicationException {
        mContext = appContext;
        try {
            mQueue = Volley.newRequestQueue(appContext);
            mListenerMap = new HashMap<String, ArrayList<LoadingListener>>();
            mCounterMap = new HashMap<String, LoadingCounter>();
            mNullListeners = new ArrayList<LoadingListener>();
            mImageLoader = new ImageLoader(mQueue,
                    new ImageLoader.ImageCache() {
                        // LruCache's default sizeOf counts entries, so this cache holds 10 bitmaps
                        // whatever their byte size.
                        private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
                                10);

                        public void putBitmap(String url, Bitmap bitmap) {
                            mCache.put(url, bitmap);
                        }

                        public Bitmap getBitmap(String url) {
                            return mCache.get(url);
                        }
                    });
        } catch (Exception e) {
            Log.e("RequestHandler", "Error while initializing:\n", e);
            // Wraps any setup failure with the default user message, so FanligaApp's catch sees
            // it.
            throw new ApplicationException(e);
        }
    }

    private void createImageCache() {
        ImageCacheManager.getInstance().init(mContext, mContext.getPackageCodePath(), DISK_IMAGECACHE_SIZE,
                DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.MEMORY);
    }

    /**
     * If the constructor throws, sInstance keeps its earlier value, which is null on the first
     * run, and createImageCache is not reached.
     */
    public static void init(Context appContext) throws ApplicationException {
        sInstance = new RequestHandler(appContext);
        sInstance.createImageCache();
    }

    protected static RequestHandler getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(
                    "RequestHandler not configured. Use init() before using the class.");
        }
        return sInstance;
    }

    /**
     * True only when a counter exists for the tag and its count is above zero.
     */
    public static boolean isTaskRunning(String tag) {
        return getInstance().handleIsTaskRunning(tag);
    }

    public static void execute(Request request) {
        getInstance().handleExecRequest(request);
    }

    public static void addListener(String tag, LoadingListener listener) {
        getInstance().handleAddListener(tag, listener);
    }

    public static void removeListener(String tag, LoadingListener listener) {
        getInstance().handleRemoveListener(tag, listener);
    }

    public static void removeListener(LoadingListener listener) {
        getInstance().handleRemoveListener(null, listener);
    }

    /**
     * Requests added straight to this queue skip tag checks and counting.
     */
    public static RequestQueue getmQueue() {
        return getInstance().mQueue;
    }

    public static void notifyTaskStarted(String requestTag) {
        getInstance().handleNotifyTaskStarted(requestTag);
    }

    /**
     * Despite its name, this clears the whole counter for the tag. For example, three requests
     * started with "team" followed by one notifyTaskStopped("team") make isTaskRunning("team")
     * return false.
     */
    public static void notifyTaskStopped(String requestTag) {
        getInstance().handleNotifyAllTasksStopped(requestTag);
    }

    /**
     * Reports the error to the tag's listeners only; it does not change the count.
     */
    public static void notifyTaskError(String requestTag, String errorMessage) {
        getInstance().handleNotifyError(requestTag, errorMessage);
    }

    /**
     * Turns the exception's user message id into text through the stored context.
     */
    public static void notifyTaskError(String requestTag, ApplicationException error) {
        getInstance().handleNotifyError(requestTag, getInstance().mContext.getString(error.getUserMessageId()));
    }

    public static ImageLoader getImageLoaderOriginal() {
        return getInstance().mImageLoader;
    }

    /**
     * Unlike getImageLoaderOriginal, this loader comes from the ImageCacheManager set up in
     * createImageCache.
     */
    public static ImageLoader getImageLoader() {
        return ImageCacheManager.getInstance().getImageLoader();
    }

    private boolean handleIsTaskRunning(String tag) {
        LoadingCounter c = mCounterMap.get(tag);
        return !(c == null || c.getCount() <= 0);
    }

    public void handleExecRequest(Request request) {
        if (request.getTag() == null) {
            throw new RuntimeException("Task tag cannot be null, use String");
        }
        if (!(request.getTag() instanceof String)) {
            throw new RuntimeException("Task tag has to be String");
        }
        if (((String) request.getTag()).length() == 0) {
            throw new RuntimeException("Task tag cannot be empty String");
        }
        // The task is counted before it is queued, and the count stays until notifyTaskStopped or
        // cancelRequestsByTag is called for the tag.
        handleNotifyTaskStarted((String) request.getTag());
        // Volley grows the timeout by timeout * 1.0 on each retry, so there are up to three
        // attempts, with 10 s, 20 s and 40 s timeouts.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1.0F));
        mQueue.add(request);
    }

    /**
     * cancelAll(Object) matches requests whose tag equals this one; the counter is then cleared
     * and listeners are notified.
     */
    public void cancelRequestsByTag(String tag) {
        mQueue.cancelAll(tag);
        handleNotifyAllTasksStopped(tag);
    }

    private void handleAddListener(String tag, LoadingListener listener) {
        if (tag == null) {
            // Only global listeners are checked for duplicates; a repeat is ignored with a
            // warning.
            if (!mNullListeners.contains(listener)) {
                mNullListeners.add(listener);
            } else {
                Log.w("LoadingManager", "Null listener added twice!");
            }
        } else {
            if (!mListenerMap.containsKey(tag)) {
                mListenerMap.put(tag, new ArrayList<LoadingListener>());
            }
            mListenerMap.get(tag).add(listener);
            // A listener added while the tag is already loading gets onLoadingStarted at once, so
            // it does not miss the start that already happened.
            if (mCounterMap.containsKey(tag) && mCounterMap.get(tag).isLoading()) {
                listener.onLoadingStarted(tag);
            }
        }
    }

    private void handleRemoveListener(String tag, LoadingListener listener) {
        if (tag == null) {
            // A null tag removes the listener from the global list and from every tag's list.
            // ArrayList.remove drops only the first match, so a listener added twice to a tag
            // stays there once.
            mNullListeners.remove(listener);
            for (ArrayList<LoadingListener> list : mListenerMap.values()) {
                list.remove(listener);
            }
        } else if (mListenerMap.containsKey(tag)) {
            mListenerMap.get(tag).remove(listener);
        }
    }

    /**
     * Sums the counts of all tags, so a counter that has gone negative lowers the total.
     */
    private int getLoadingTaskCount() {
        int result = 0;
        for (LoadingCounter c : mCounterMap.values()) {
            result += c.getCount();
        }
        return result;
    }

    private void handleNotifyTaskStarted(String tag) {
        Log.d("RequestHandler", "Noting task started: " + tag);

        if (tag == null) {
            throw new RuntimeException("Null not allowed for tasks");
        }
        if (!mCounterMap.containsKey(tag)) {
            mCounterMap.put(tag, new LoadingCounter());
        }
        LoadingCounter c = mCounterMap.get(tag);

        // increase is true only on the change from 0 to 1, so tag listeners hear one start per
        // loading period, not one per request.
        if (c.increase() && mListenerMap.containsKey(tag)) {
            // Notify listeners
            for (LoadingListener l : mListenerMap.get(tag)) {
                Log.d("RequestHandler", "Notifing listener");
                l.onLoadingStarted(tag);
            }
        }
        Log.d("RequestHandler", "Loading count: " + c.getCount());

        // A total of 1 means this is the only request in flight across all tags. For example, with
        // "team" at 1, starting "ranking" makes the total 2, so the global listeners are not told
        // again.
        if (getLoadingTaskCount() == 1) {
            // Notify for null listeners
            for (LoadingListener listener : mNullListeners) {
                listener.onLoadingStarted(null);
            }
        }
    }

    /**
     * Decrements by one instead of clearing. The counter entry stays in the map at 0, and tag
     * listeners are told only when the count reaches 0.
     */
    private void handleNotifyTaskStopped(String tag) {
        Log.d("RequestHandler", "HANDLE STOPPED: " + tag);
        if (tag == null) {
            throw new RuntimeException("Null not allowed for tasks");
        }
        if (!mCounterMap.containsKey(tag)) {
            Log.w("LoadingManager", "Task with tag " + tag
                    + " stopped before starting");
            return;
        }
        LoadingCounter c = mCounterMap.get(tag);

        if (c.decrease() && mListenerMap.containsKey(tag)) {
            // Notify listeners
            for (LoadingListener l : mListenerMap.get(tag)) {
                l.onLoadingStopped(tag);
            }
        }
        if (getLoadingTaskCount() == 0) {
            // Notify for null listeners
            for (LoadingListener listener : mNullListeners) {
                listener.onLoadingStopped(null);
            }
        }
    }

    private void handleNotifyAllTasksStopped(String tag) {
        Log.d("RequestHandler", "HANDLE ALL STOPPED: " + tag);
        if (tag == null) {
            throw new RuntimeException("Null not allowed for tasks");
        }
        if (!mCounterMap.containsKey(tag)) {
            Log.w("LoadingManager", "Task with tag " + tag
                    + " stopped before starting");
            return;
        }
        // Removed before the total is computed below, so this tag no longer counts toward it.
        mCounterMap.remove(tag);

        ArrayList<LoadingListener> listeners = mListenerMap.get(tag);
        if (listeners != null) {
            // Notify listeners
            for (LoadingListener l : listeners) {
                l.onLoadingStopped(tag);
            }
        }
        Log.d("LoadingManager", "All with tag " + tag + " stopped. Running:"
                + getLoadingTaskCount());

        if (getLoadingTaskCount() == 0) {
            // Notify for null listeners
            for (LoadingListener listener : mNullListeners) {
                listener.onLoadingStopped(null);
            }
        }
    }

    /**
     * Global listeners never receive errors.
     */
    private void handleNotifyError(String tag, String message) {
        if (tag == null) {
            throw new RuntimeException("Null not allowed for tasks");
        }
        if (mListenerMap.containsKey(tag)) {
            // Notify listeners
            for (LoadingListener l : mListenerMap.get(tag)) {
                l.onTaskError(tag, message);
            }
        }
    }

    private static class LoadingCounter {

        private int activeLoading = 0;

        LoadingCounter() {
        }

        boolean increase() {
            activeLoading++;
            return activeLoading == 1;
        }

        boolean decrease() {
            activeLoading--;
            // Only logs; the count is not clamped, so it can stay negative and make the total too
            // low.
            if (activeLoading < 0) {
                Log.wtf("LoadingManager", "Loading went below zero!");
            }
            return activeLoading == 0;
        }

        boolean isLoading() {
            return activeLoading > 0;
        }

        int getCount() {
            return activeLoading;
        }

    }

}
