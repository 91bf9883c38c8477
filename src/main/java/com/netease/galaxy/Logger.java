/*
 * Debug and info logging under one fixed tag, emitted only while the static debugEnabled flag is
 * true.
 */
package com.netease.galaxy;

import android.util.Log;

class Logger {
    static boolean debugEnabled = false;

    public static void logDebug(String message) {
        if (debugEnabled) {
            Log.d("NETEASE GALAXY", message);
        }
    }

    public static void logInfo(String message) {
        if (debugEnabled) {
            Log.i("NETEASE GALAXY", message);
        }
    }
}
