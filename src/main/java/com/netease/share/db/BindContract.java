/*
 * Holds the content URI on which writes to stored bindings are announced.
 */
package com.netease.share.db;

import android.net.Uri;

public interface BindContract {
   Uri CONTENT_URI = Uri.parse("content://shareb" + "/share_bind");
}
