/*
 * Root content URI that contract paths extend; deleting it resets the database.
 */
package com.netease.light.provider;

import android.net.Uri;

public class LightAuthority {
    public static final Uri AUTHORITY_URI = Uri.parse("content://com.netease.light");
}
