package com.netease.galaxy;

import android.content.Context;

import org.json.JSONObject;

/**
 * One analytics event. Run by BackgroundHandler, it becomes one JSON line (the device fields of
 * DeviceInfoUtils.buildRequestJson plus the event's own) appended to EventCache, which hands the
 * lines to EventUploader in batches.
 */
class Event implements Runnable {
    private final String eventId;
    private final long time;
    private String group;
    private int times = 1;
    private long timeOffset;
    private boolean immediate;
    private boolean persistent;
    private boolean forceUpload;

    Event(String eventId) {
        this(eventId, DeviceInfoUtils.getCurrentTimeMillis());
    }

    Event(String eventId, long time) {
        this.eventId = eventId;
        this.time = time;
    }

    Event setTimes(int times) {
        this.times = times;
        return this;
    }

    Event setGroup(String group) {
        this.group = group;
        return this;
    }

    /**
     * An immediate event is written on the caller's thread, before the caller goes on (for example
     * while the app is pausing).
     */
    Event setImmediate(boolean immediate) {
        this.immediate = immediate;
        return this;
    }

    boolean isImmediate() {
        return immediate;
    }

    /**
     * A persistent event stays in the current session even when it comes after the session timeout.
     */
    Event setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    /** Shifts the event's time, in ms. */
    Event setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        return this;
    }

    /**
     * The event ends the session, and the cache is uploaded right after it is written.
     */
    Event setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
        return this;
    }

    @Override
    public void run() {
        Context context = GalaxyManager.getAppContext();
        SessionIdManager session = GalaxyManager.getSession();
        if (context == null || session == null) {
            return;
        }
        long eventTime = time + timeOffset;
        JSONObject json = DeviceInfoUtils.buildRequestJson(context);
        JsonUtils.putValue(json, session.getSessionId(eventTime, persistent), "sid");
        JsonUtils.putValue(json, eventId, "e");
        JsonUtils.putValue(json, group, "g");
        JsonUtils.putValue(json, times, "n");
        JsonUtils.putValue(json, eventTime, "t");
        JsonUtils.putValue(json, DeviceInfoUtils.buildExtraJson(context), "ext");
        EventCache.appendEvent(context, json.toString());
        if (forceUpload) {
            session.endSession();
            EventUploader.scheduleUpload(context, 0);
        }
    }
}
