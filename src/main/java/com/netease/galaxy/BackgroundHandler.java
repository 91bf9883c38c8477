package com.netease.galaxy;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs events off the caller's thread, in the order they are posted, on one "galaxy" thread.
 * An immediate event runs at once on the caller's thread.
 */
class BackgroundHandler {
    private static Handler handler;

    static synchronized void post(Event event) {
        if (event.isImmediate()) {
            event.run();
            return;
        }
        if (handler == null) {
            HandlerThread thread = new HandlerThread("galaxy");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(event);
    }
}
