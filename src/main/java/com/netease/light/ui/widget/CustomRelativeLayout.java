/*
 * A RelativeLayout that consumes any event its TouchEventFilter claims, dispatches the rest
 * normally, and intercepts child events whenever interceptTouch is true.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    private TouchEventFilter touchHandler;
    private boolean interceptTouch;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchHandler == null || !touchHandler.onInterceptTouch(event)) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The answer ignores the event, so it is the same for every gesture.
        return this.interceptTouch;
    }

}
