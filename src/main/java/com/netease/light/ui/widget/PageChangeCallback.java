package com.netease.light.ui.widget;

/**
 * Told by RecyclerPageLayout how a pull toward the previous or next page goes. A direction is -1
 * for a pull up (top view) and 1 for a pull down (bottom view).
 */
public interface PageChangeCallback {
    /**
     * A pull down is under way; progress is 2.0 at the page-change threshold.
     */
    void onScrollProgress(float progress);

    /**
     * The pull passed the threshold and was released: the page in that direction is wanted.
     */
    void onPageSelected(int direction);

    /**
     * The pull was released short of the threshold and springs back.
     */
    void onCoverScrollStateChanged(int direction);
}
