/*
 * Logging helpers in which the verbose, info and error calls do nothing. The debug calls write
 * only when Log.isLoggable allows DEBUG for the tag.
 */
package com.netease.light.util;

import android.util.Log;

public class LogUtils {

    private static final int tagPrefixLength = "iosched_".length();

    public static void logVerbose(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logDebug(String tag, String message) {
        // By default isLoggable allows INFO and above, so debug output appears only after the
        // tag's level is lowered.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public static void logDebug(String tag, String message, Throwable e) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, e);
        }
    }
}
