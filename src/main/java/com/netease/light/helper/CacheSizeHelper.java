/*
 * Sums the app's internal and external cache folders and turns the byte count into a short label,
 * and getFormattedCacheSize chains the two steps. Labels use 1024-based units with two decimals,
 * and sizes from 100 × 1024 × 1024 bytes up get a fixed string resource instead.
 */
package com.netease.light.helper;

import android.content.Context;

import com.netease.light.R;
import com.netease.light.util.FileUtils;

import java.text.DecimalFormat;

public class CacheSizeHelper {

    /**
     * Any exception stops the sum where it stands, so a failure on the external folder still
     * returns the internal size.
     */
    public static long getCacheSize(Context context) {
        long size = 0;
        try {
            size += FileUtils.getFolderSize(context.getCacheDir());
            size += FileUtils.getFolderSize(context.getExternalCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatCacheSize(Context context, long cacheSize) {
        String retValue;
        DecimalFormat format = new DecimalFormat("#.00");
        // Anything below one kilobyte prints 0K; 1536 bytes gives "1.50K" and 3145728 gives
        // "3.00M".
        if (cacheSize < 1024) {
            retValue = "0K";
        } else if (cacheSize < 1024 * 1024) {
            retValue = format.format(((float)cacheSize) / 1024) + "K";
        } else if (cacheSize < 1024 * 1024 * 100) {
            retValue = format.format(((float)cacheSize) / (1024 * 1024)) + "M";
        } else {
            retValue = context.getString(R.string.large_cache_size);
        }
        return retValue;
    }

    public static String getFormattedCacheSize(Context context) {
        return formatCacheSize(context, getCacheSize(context));
    }
}
