package com.netease.light.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.light.app.BaseApplication;

/**
 * The user's push switch and the app's push registration, both kept in the "push" preferences.
 * The switch is on until the user turns it off. The registration is renewed by the periodic sync
 * while the switch is on, and dropped when it is turned off.
 */
public class PushHelper {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    /** The user's choice; on by default. */
    public static boolean isPushEnabled() {
        return prefs().getBoolean("push_switch", true);
    }

    public static void savePushSwitch(boolean enabled) {
        prefs().edit().putBoolean("push_switch", enabled).apply();
    }

    /**
     * Applies the switch to the registration. A change by the user renews the registration at
     * once; otherwise (restoring the settings screen) only a missing registration is made.
     */
    public static void setPushEnabled(boolean enabled, boolean byUser) {
        if (!enabled) {
            prefs().edit().remove("push_registered_time").apply();
        } else if (byUser || !isRegistered()) {
            refreshPushService();
        }
    }

    static boolean isRegistered() {
        return prefs().contains("push_registered_time");
    }

    /** Renews the registration, recording when it was made. */
    public static void refreshPushService() {
        prefs().edit().putLong("push_registered_time", System.currentTimeMillis()).apply();
    }
}
