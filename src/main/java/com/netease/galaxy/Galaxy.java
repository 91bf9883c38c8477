package com.netease.galaxy;

import android.content.Context;

/**
 * The app's entry to the analytics SDK.
 */
public class Galaxy {

    /**
     * Starts the SDK with the host's provider (app key, channel, session timeout), and sends the
     * events left in the cache by an earlier run.
     */
    public static void initialize(Context context, ConfigProvider provider) {
        GalaxyManager.init(context, provider);
        EventUploader.scheduleUpload(GalaxyManager.getAppContext(), 0);
    }

    /**
     * Records the value the user chose for a named parameter (for example the tab or the topic
     * opened) as an event with the key as its id and the value as its label.
     */
    public static void setStringParam(String key, String value) {
        GalaxyManager.onEventLabel(key, value);
    }
}
