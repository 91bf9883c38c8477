package com.netease.galaxy;

import java.util.UUID;

/**
 * Holds the id of the current session. A session starts with the first event and ends after a gap
 * longer than the provider's session timeout (a timeout of 0 keeps one session until it is ended),
 * or when a session-end event is written.
 */
class SessionIdManager {
    private String sessionId;
    private long lastEventTime;

    /**
     * Returns the session id for an event at the given time. An event that keeps the session never
     * starts a new one because of the timeout: it belongs to the session that is ending.
     */
    synchronized String getSessionId(long time, boolean keepSession) {
        long timeout = GalaxyManager.getSessionTimeout();
        if (sessionId == null || (!keepSession && timeout > 0 && time - lastEventTime > timeout)) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        if (time > lastEventTime) {
            lastEventTime = time;
        }
        return sessionId;
    }

    /**
     * The next event opens a new session.
     */
    synchronized void endSession() {
        sessionId = null;
    }
}
