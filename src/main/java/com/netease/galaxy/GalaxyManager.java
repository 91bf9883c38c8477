/*
 * Holds one process-wide instance, created by the first init call, that captures the application
 * context and callback plus the channel, app key and session timeout the callback reports. Until
 * init has run, the static accessors return null or 0 and the event methods do nothing, so calls
 * made too early are dropped instead of failing. Event methods build an Event and hand it to
 * BackgroundHandler.post.
 */
package com.netease.galaxy;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class GalaxyManager {
    private static GalaxyManager instance;
    private final SessionIdManager session;
    private final Context appContext;
    private final ConfigProvider callback;
    private final String appKey;
    private final String channel;
    private final long sessionTimeout;
    private final static Map<String, String> pendingEventParams = new HashMap<String, String>();
    private Runnable sessionEndTask = new SessionEndTask(this);

    private GalaxyManager(Context appContext, ConfigProvider callback) {
        // Keeping the application context avoids holding a passed-in Activity for the life of the
        // process.
        this.appContext = appContext.getApplicationContext();
        this.session = new SessionIdManager();
        this.callback = callback;
        if(callback != null) {
            this.channel = callback.getMetaData(appContext, "Channel");
            this.appKey = callback.getMetaData(appContext, "APPKEY");
            this.sessionTimeout = callback.getSessionTimeout();
        } else {
            channel = "";
            appKey = "";
            sessionTimeout = 0;
        }
    }

    static SessionIdManager getSession() {
        return isInitialized() ? instance.session : null;
    }

    public static void init(Context context, ConfigProvider callback) {
        // Later calls are ignored, including ones passing a different callback.
        if (instance == null) {
            instance = new GalaxyManager(context, callback);
        }
    }

    public static void onEventValue(String eventId, int value) {
        if (!isInitialized() || TextUtils.isEmpty(eventId)) {
            return;
        }

        // The integer goes into the event's times field, whereas label events set the group
        // instead.
        BackgroundHandler.post(new Event(eventId).setTimes(value));
    }

    public static void onEventLabel(String eventId, String label) {
        if (!isInitialized() || TextUtils.isEmpty(eventId)) {
            return;
        }

        BackgroundHandler.post(new Event(eventId).setGroup(label));
    }

    static void dispatchCallback(Map<String, Object> data) {
        if (isInitialized() && instance.callback != null) {
            instance.callback.onEventData(instance.appContext, data);
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    static Context getAppContext() {
        return isInitialized() ? instance.appContext : null;
    }

    static String getAppKey() {
        return isInitialized() ? instance.appKey : null;
    }

    static void endSession(boolean isPausing) {
        // An event is posted only when both event_id and event_tag are non-empty; in every case
        // the map is cleared afterwards, so a pending event is sent at most once.
        if (pendingEventParams != null) {
            String id = "";
            if (pendingEventParams.containsKey("event_id")) {
                id = pendingEventParams.get("event_id");
            }
            String label = "";
            if (pendingEventParams.containsKey("event_tag")) {
                label = pendingEventParams.get("event_tag");
            }

            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(label))
            {
                if (isPausing) {
                    // When pausing, the event carries a -30000 ms time offset; otherwise no offset
                    // is set.
                    BackgroundHandler.post(new Event(id).setGroup(label).setImmediate(true).setPersistent(true).setTimeOffset(-30000L));
                } else {
                    BackgroundHandler.post(new Event(id).setGroup(label).setImmediate(true).setPersistent(true));
                }
            }
        }
        pendingEventParams.clear();
    }

    static String getChannel() {
        return isInitialized() ? instance.channel : null;
    }

    static long getSessionTimeout() {
        return isInitialized() ? instance.sessionTimeout : 0;
    }
}
