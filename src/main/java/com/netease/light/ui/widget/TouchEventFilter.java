package com.netease.light.ui.widget;

import android.view.MotionEvent;

/**
 * Sees each touch event before a CustomLinearLayout or CustomRelativeLayout dispatches it.
 */
public interface TouchEventFilter {
    /**
     * @return true to swallow the event, so the layout's children never get it
     */
    boolean onInterceptTouch(MotionEvent event);
}
