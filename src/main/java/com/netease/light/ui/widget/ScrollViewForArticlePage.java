/*
 * A ScrollView that reports its scroll changes and any pull-down drag made while it sits at the
 * top. dispatchTouchEvent sees every event before normal scrolling. The first move at scroll
 * position 0 records a start point. Once the finger is more than 20 dp below that point, the
 * SwipeCallback's onDrag receives the total distance and the step since the last event. Up or
 * cancel clears the drag state.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.netease.light.util.DensityUtils;

public class ScrollViewForArticlePage extends ScrollView {

    private float lastY;
    private BoundsChangeListener scrollChangeListener;
    private boolean touchDisabled;
    private SwipeCallback touchListener;
    private float downY;
    private boolean dragging;
    private float dragDistance;

    public ScrollViewForArticlePage(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setScrollChangeListener(BoundsChangeListener listener) {
        scrollChangeListener = listener;
    }

    public void setTouchListener(SwipeCallback callback) {
        touchListener = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down calls the callback's onEnd and up or cancel calls onStart, whether or not a drag
        // happened.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                if (touchListener != null) {
                    touchListener.onEnd();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onStart();
                }
                downY = 0;
                dragDistance = 0;
                dragging = false;
                touchDisabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    // A downY of 0 means no start point yet, so the first move at the top records
                    // one. Example: downY 500, finger at 560, and 20 dp equal to 40 px give a
                    // dragDistance of 60, which calls onDrag(60, step).
                    if (Math.abs(downY) < 1e-06F) {
                        downY = ev.getRawY();
                    }
                    dragDistance = ev.getRawY() - downY;
                    if (dragDistance > DensityUtils.dpToPx(getContext(), 20.0F)) {
                        dragging = true;
                        if (touchListener != null) {
                            touchListener.onDrag(ev.getRawY() - downY, ev.getRawY() - lastY);
                        }
                    }
                } else {
                    // Scrolling away from the top ends dragging but keeps downY, so coming back to
                    // the top measures from the earlier start.
                    dragging = false;
                }
                lastY = ev.getRawY();
                break;
        }
        // Every event still goes on to the normal ScrollView handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The listener hears of the change before the superclass handles it.
        if (scrollChangeListener != null) {
            scrollChangeListener.onBoundsChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(touchDisabled) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            dispatchTouchEvent(cancel);
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
