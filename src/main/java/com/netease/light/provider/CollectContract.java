/*
 * Builds and parses item URIs under the collect path, which LightContentProvider maps to its
 * collect table.
 */
package com.netease.light.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class CollectContract implements BaseColumns {

    public static final Uri COLLECT_URI = LightAuthority.AUTHORITY_URI.buildUpon()
            .appendPath("collect").build();

    public static Uri buildUri(String id) {
        return COLLECT_URI.buildUpon().appendPath(id).build();
    }

    public static String getIdFromUri(Uri uri) {
        // Segment 0 is the table name, so index 1 holds the id; the bare collection URI has no
        // index 1.
        return uri.getPathSegments().get(1);
    }
}
