/*
 * Called when a prefetched image has decoded, with the string the fetch was given and its
 * position.
 */
package com.netease.light.ui.articlepage;

public interface LocalImageCallback {
    void onImageLoaded(String localPath, int position);
}
