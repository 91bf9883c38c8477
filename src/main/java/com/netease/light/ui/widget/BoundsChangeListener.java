package com.netease.light.ui.widget;

/**
 * Receives the scroll changes of a ScrollViewForArticlePage.
 */
public interface BoundsChangeListener {
    void onBoundsChanged(int scrollX, int scrollY, int oldX, int oldY);
}
