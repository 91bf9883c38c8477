/*
 * Static helpers over SharedPreferences in two stores: the overloads that take a file name use
 * that private file, and the others use the app's default preferences, so the same key in the two
 * stores holds separate values. Each write opens its own editor and ends with apply(), which
 * updates the in-memory copy at once and writes to disk in the background.
 */
package com.netease.light.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes preferences: either in a named file (e.g. "account_info") or, without a file
 * name, in the app's default preferences.
 */
public class PrefsUtil {

    /**
     * MODE_PRIVATE keeps the file to this app; a file that does not exist yet reads as empty and
     * is created on the first write.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void put(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void put(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static String get(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    /**
     * Reading a key stored with another type, such as a String written by the put above, throws
     * ClassCastException rather than returning defValue.
     */
    public static int get(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    /**
     * Removes the given keys from the named file.
     */
    public static void clear(Context context, String file, String[] keys) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
