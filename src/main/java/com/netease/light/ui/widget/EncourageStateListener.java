package com.netease.light.ui.widget;

/**
 * Follows the cover of a CoverRecyclerView as it is dragged between expanded and collapsed.
 */
public interface EncourageStateListener {
    /**
     * The cover snaps open (true) or shut (false) after a released drag.
     */
    void setActive(boolean active);

    /**
     * A drag reached the expanded limit.
     */
    void onEncourageStart();

    /**
     * A drag reached the collapsed limit.
     */
    void onEncourageStop();

    /**
     * 0 when expanded, 1 when collapsed.
     */
    void setProgress(float progress);
}
