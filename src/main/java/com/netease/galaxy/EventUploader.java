/*
 * Uploads cached events one batch at a time on a single background thread; the static sending flag
 * keeps at most one upload task queued or running. Each run reads up to five lines and posts them
 * as a bracketed, comma-separated array. On success it trims those lines and schedules the next
 * batch, and on failure it reschedules with a higher retry count. Every exit path clears the flag
 * under sendingLock so a later scheduleUpload can start.
 */
package com.netease.galaxy;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EventUploader implements Runnable {
    private Context context;
    private int retryCount;

    EventUploader(Context context, int retryCount) {
        this.context = context;
        this.retryCount = retryCount;
    }

    private static Boolean sending = new Boolean(false);

    // The monitor that guards sending; sending itself is reassigned, so it can't be the lock.
    private static final Object sendingLock = new Object();

    private final static ThreadFactory threadFactory = new NamedThreadFactory();

    private final static Executor executor = Executors
            .newSingleThreadExecutor(threadFactory);

    static void scheduleUpload(Context context, int retryCount) {
        synchronized (sendingLock) {
            // Both checks happen under the lock, so concurrent appends enqueue at most one task;
            // when offline nothing is queued until a later append.
            if (sending == false && DeviceInfoUtils.isNetworkConnected(context)) {
                sending = true;
                executor.execute(new EventUploader(context, retryCount));
            }
        }
    }

    @Override
    public void run() {
        if (!DeviceInfoUtils.isNetworkConnected(context)) {
            synchronized (sendingLock) {
                sending = false;
            }
            return;
        }

        List<String> events = EventCache.readEvents(context, 5);
        int eventCount = 0;
        if (events != null)
            eventCount = events.size();

        if (eventCount == 0) {
            synchronized (sendingLock) {
                sending = false;
            }
            return;
        }

        StringBuilder builder = new StringBuilder();
        // With events a, b, c the body is [a,b,c]; each line is inserted as-is.
        for (int i = 0; i < eventCount; i++) {
            if (i == 0) {
                builder.append("[");
            } else {
                builder.append(",");
            }
            builder.append(events.get(i));
        }
        builder.append("]");

        if (!TextUtils.isEmpty(DeviceInfoUtils.doHttpPost(context, "http://m.analytics.126.net/news/c",
                builder.toString()))) {
            EventCache.updateLastSendTime(context);
            // Trims only the number actually read, so events appended during the post are kept.
            EventCache.trimEvents(context, eventCount);
            synchronized (sendingLock) {
                sending = false;
                scheduleUpload(context, 0);
            }
        } else {
            synchronized (sendingLock) {
                sending = false;
                // Retry counts 0, 1 and 2 allow at most three attempts for a failing batch before
                // waiting for the next append.
                if (retryCount < 2) {
                    scheduleUpload(context, retryCount + 1);
                }
            }
        }
    }
}
