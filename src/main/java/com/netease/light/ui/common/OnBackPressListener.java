package com.netease.light.ui.common;

/**
 * Notifies the current fragment when back is pressed in
 * the activity.
 *
 */
public interface OnBackPressListener {
    boolean handleBackPressed();
}
