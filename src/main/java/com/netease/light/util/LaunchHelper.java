package com.netease.light.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.light.app.BaseApplication;

/**
 * Remembers in the "launch" preferences which app version was last started, and the one before it.
 */
public class LaunchHelper {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("launch", Context.MODE_PRIVATE);
    }

    private static int currentVersion() {
        return ScreenUtils.getVersionCode(BaseApplication.getInstance());
    }

    /** True when this version has not been started before. */
    public static boolean isNewVersion() {
        return prefs().getInt("version_code", 0) != currentVersion();
    }

    /** Records this version as started, keeping the version started before it. */
    public static void markVersionLaunched() {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt("previous_version_code", prefs.getInt("version_code", 0))
                .putInt("version_code", currentVersion()).apply();
    }

    /** True when no version was started before the current one: a fresh install. */
    public static boolean isFirstLaunch() {
        return prefs().getInt("previous_version_code", 0) == 0;
    }
}
