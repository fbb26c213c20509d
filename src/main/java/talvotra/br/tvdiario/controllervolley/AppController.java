/*
 * Application subclass that shares one Volley request queue and one image loader. onCreate stores
 * the instance so that getInstance can reach it statically. The queue and the loader are built
 * lazily on first use, and the loader reuses the queue and keeps decoded bitmaps in a memory cache
 * sized in kilobytes.
 */
package talvotra.br.tvdiario.controllervolley;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Application: holds the Volley queue and the image loader the views share.
 */
public class AppController extends Application {

    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created on the first call. Later calls return the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new LruBitmapCache());
        }
        return mImageLoader;
    }

    /**
     * Memory cache for the image loader, sized by the bytes of the bitmaps.
     */
    static class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        LruBitmapCache() {
            // An eighth of the VM's maximum heap, counted in kilobytes. A 64 MB limit gives
            // 67108864 / 1024 / 8 = 8192 KB.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // The size is in kilobytes, to match the maximum. A 1000×1000 ARGB_8888 bitmap has
            // 4000 bytes per row, which gives 4,000,000 / 1024 = 3906. Integer division counts a
            // bitmap under 1 KB as 0.
            return value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
