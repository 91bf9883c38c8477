package com.netease.light.ui.widget;

/**
 * Interface which allows you to return a specific tint color for an indicator.
 */
public interface ColorProvider {

    /**
     * @param position Index of the item you should return the color for.
     * @return Any color value
     */
    int getColor(int position);
}
