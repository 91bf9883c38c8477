package com.netease.light.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.light.app.BaseApplication;

/**
 * Decides when data kept under a key should be fetched again. The time of the last refresh of each
 * key is kept in the "refresh_time" preferences, so it outlives the process.
 */
public class CacheValidator {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
    }

    /** Records now as the last refresh of the key. */
    public static void markRefreshed(String key) {
        prefs().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * True when the key was never refreshed or its last refresh is maxAge ms old or more. With
     * mark, a true answer also records now as the refresh, so the next call within maxAge is false.
     */
    public static boolean isExpired(String key, long maxAge, boolean mark) {
        long last = prefs().getLong(key, -1L);
        boolean expired = last < 0 || System.currentTimeMillis() - last >= maxAge;
        if (expired && mark) {
            markRefreshed(key);
        }
        return expired;
    }

    /**
     * True when a fetch under the key is due, and then marks it: with maxAge 0 every call is due,
     * otherwise one fetch per maxAge.
     */
    public static boolean isExpired(String key, long maxAge) {
        return isExpired(key, maxAge, true);
    }
}
