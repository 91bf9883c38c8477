/*
 * Builds and parses item URIs under the share path, which LightContentProvider maps to its share
 * table.
 */
package com.netease.light.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class ShareContract implements BaseColumns {

    public static final Uri SHARE_URI = LightAuthority.AUTHORITY_URI.buildUpon()
            .appendPath("share").build();

    public static Uri buildUri(String id) {
        return SHARE_URI.buildUpon().appendPath(id).build();
    }

    public static String getIdFromUri(Uri uri) {
        // Segment 0 is the table name, so index 1 holds the id; the bare collection URI has no
        // index 1.
        return uri.getPathSegments().get(1);
    }
}
