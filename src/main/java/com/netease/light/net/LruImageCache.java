/*
 * Backs Volley's ImageLoader with an in-memory LruCache of bitmaps keyed by URL, sized in bytes
 * from the device's per-app memory class.
 */
package com.netease.light.net;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruImageCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> cache;

    public LruImageCache(Context context){
        // an eighth of the app's memory class, in bytes
        int cacheSize = getMemoryClass(context) * 1024 * 1024 / 8;

        // With a memory class of 64 this gives 64*1024*1024/8 = 8388608 bytes.
        cache = new BitmapLruCache(this, cacheSize);
    }
    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    /**
     * Returns the per-app heap limit in megabytes; the constructor turns it into bytes.
     */
    static public int getMemoryClass(Context context){
        return ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

}
