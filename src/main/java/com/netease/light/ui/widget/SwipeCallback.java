package com.netease.light.ui.widget;

/**
 * Receives a downward drag made on a ScrollViewForArticlePage while it sits at its top.
 */
public interface SwipeCallback {
    /**
     * Called when a gesture ends (up or cancel).
     */
    void onStart();

    /**
     * Called when a gesture begins (down).
     */
    void onEnd();

    /**
     * @param totalDy distance from the point where the drag was anchored
     * @param stepDy  distance since the previous event
     */
    void onDrag(float totalDy, float stepDy);
}
