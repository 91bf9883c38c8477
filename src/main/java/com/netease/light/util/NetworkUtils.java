/*
 * Builds the app's user-agent string and reports whether the active network is connected.
 */
package com.netease.light.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.netease.light.app.BaseApplication;

public class NetworkUtils {
    public static String getUserAgent() {
        // Version 1.2 on Android 5.0 with model X gives "Light/1.2 Android/5.0 (X)".
        return String.format("Light/%s Android/%s (%s)",
                ScreenUtils.getVersionName(BaseApplication.getInstance()), ScreenUtils.getOsVersion(), ScreenUtils.getDeviceModel()
        );
    }

    public static boolean isNetworkConnected(Context context) {
        boolean networkConnected = false;
        // A null context, no active network or any exception during the lookup all give false.
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkConnected = cm.getActiveNetworkInfo() != null ?
                        cm.getActiveNetworkInfo().isConnected() : false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return networkConnected;
    }
}
