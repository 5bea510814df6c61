package cz.dornetix.fanliga.base.net.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import cz.dornetix.fanliga.base.net.RequestHandler;

/**
 * Process-wide Volley ImageLoader over an in-memory cache of cacheSize bytes. Only MEMORY exists,
 * so the name, compress format and quality are not used.
 */
public class ImageCacheManager {

    public enum CacheType {
        MEMORY
    }

    private static ImageCacheManager sInstance;

    private ImageLoader mImageLoader;

    public static ImageCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageCacheManager();
        }
        return sInstance;
    }

    /**
     * Needs RequestHandler's queue, so RequestHandler must be set up first.
     */
    public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat,
                     int quality, CacheType type) {
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        mImageLoader = new ImageLoader(RequestHandler.getmQueue(), new ImageLoader.ImageCache() {
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }

            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }
        });
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
