package com.netease.light.ui.widget;

/**
 * Optionally implemented by a PagerAdapter given to SlidingTabLayout, to show an icon left of
 * each tab title.
 */
public interface TabIconProvider {
    /**
     * @return the drawable resource id for the tab at position
     */
    int getTabIcon(int position);
}
