/*
 * A LinearLayout whose whole event dispatch can be vetoed by an optional TouchEventFilter, and
 * whose interception of child events is a fixed flag set through setInterceptTouch.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    private TouchEventFilter touchHandler;
    private boolean interceptTouch;

    public CustomLinearLayout(Context context) {
        this(context, null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchHandler(TouchEventFilter handler) {
        this.touchHandler = handler;
    }

    public void setInterceptTouch(boolean intercept){
        this.interceptTouch = intercept;
    }

    public boolean isInterceptTouch(){
        return this.interceptTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the filter returns true the event is consumed here and children never see it; with
        // no filter every event dispatches normally.
        if (touchHandler == null || !touchHandler.onInterceptTouch(event)) {
            // exceptions thrown while dispatching are swallowed and the event counts as handled
            try {
                return super.dispatchTouchEvent(event);
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns the flag whatever the event, so while it is true every gesture is taken from the
        // children.
        return interceptTouch;
    }

}
