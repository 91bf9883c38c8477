package com.netease.galaxy;

/**
 * Short façade the app calls for events and feedback.
 */
public class GalaxyAgent {

    /** Records an event with a label, e.g. a page view ("PV", docid). */
    public static void onEvent(String eventId, String label) {
        GalaxyManager.onEventLabel(eventId, label);
    }

    /**
     * Sends feedback (contact, text) and blocks until the server answers. Returns the feedback id,
     * or "" when it failed.
     */
    public static String sendFeedback(String contact, String content) {
        return FeedbackSender.sendFeedback(contact, content);
    }
}
