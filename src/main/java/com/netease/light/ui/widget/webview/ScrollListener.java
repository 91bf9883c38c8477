/*
 * Receives the new and previous horizontal and vertical scroll offsets.
 */
package com.netease.light.ui.widget.webview;

public interface ScrollListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
