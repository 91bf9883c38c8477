package com.netease.light.net;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps behind LruImageCache, sized in bytes: each entry counts its
 * bitmap's byte size, and the least recently used ones go when the total passes maxSize.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(LruImageCache owner, int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
