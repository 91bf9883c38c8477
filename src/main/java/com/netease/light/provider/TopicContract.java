/*
 * Builds and parses item URIs under the topic path, which LightContentProvider maps to its topic
 * table.
 */
package com.netease.light.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class TopicContract implements BaseColumns {

    public static final Uri TOPIC_URI = LightAuthority.AUTHORITY_URI.buildUpon()
            .appendPath("topic").build();

    public static Uri buildUri(String id) {
        return TOPIC_URI.buildUpon().appendPath(id).build();
    }

    public static String getIdFromUri(Uri uri) {
        // Segment 0 is the table name, so index 1 holds the id; the bare collection URI has no
        // index 1.
        return uri.getPathSegments().get(1);
    }
}
