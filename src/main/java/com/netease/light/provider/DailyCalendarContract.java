/*
 * Builds and parses item URIs under the daily_calendar path, where the id is a topic id that
 * LightContentProvider filters on topic_id.
 */
package com.netease.light.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class DailyCalendarContract implements BaseColumns {

    public static final Uri DAILY_CALENDAR_URI = LightAuthority.AUTHORITY_URI.buildUpon()
            .appendPath("daily_calendar").build();

    public static Uri buildUri(String id) {
        return DAILY_CALENDAR_URI.buildUpon().appendPath(id).build();
    }

    public static String getIdFromUri(Uri uri) {
        // Segment 0 is the table name, so index 1 holds the topic id.
        return uri.getPathSegments().get(1);
    }
}
