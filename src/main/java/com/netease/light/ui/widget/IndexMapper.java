package com.netease.light.ui.widget;

/**
 * Optionally implemented by a PagerAdapter given to SlidingTabLayout, to show an icon left of
 * each tab title.
 */
public interface IndexMapper {
    /**
     * @return the drawable resource id for the tab at position
     */
    int mapIndex(int position);
}
