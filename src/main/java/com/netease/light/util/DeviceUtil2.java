package com.netease.light.util;

import android.content.Context;

/**
 * The installed app's version, as the settings screen shows it. Same values as ScreenUtils.
 */
public class DeviceUtil2 {

    public static String getVersionName(Context context) {
        return ScreenUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return ScreenUtils.getVersionCode(context);
    }
}
