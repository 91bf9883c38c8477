/*
 * A WebView that treats its first child view as a header at the top of its content. Touches that
 * start inside the part of the header still on screen go to that child, and the child is kept
 * aligned with the horizontal scroll. onMeasure records the header height, and dispatchTouchEvent
 * checks each down event against it. Scroll changes also go to an optional listener.
 */
package com.netease.light.ui.widget.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class ObservableWebViewWithHeader extends WebView {

    /**
     * True from a down event inside the visible header until that gesture's up or cancel event.
     */
    private boolean headerTouched;
    private int headerHeight;
    private ScrollListener scrollListener;

    public ObservableWebViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebViewWithHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The header pixels still on screen. A 200 px header scrolled by 50 leaves 150, and once it is
     * fully scrolled away no down event can match.
     */
    private int getRemainingHeaderHeight() {
        return headerHeight - getScrollY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event stops the header child from getting touches through normal
        // dispatch. It only gets the copies sent below.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean current = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                headerTouched = (ev.getY() <= getRemainingHeaderHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The up or cancel event must still reach the header, so the flag is copied before
                // it is cleared.
                current = headerTouched;
                headerTouched = false;
                break;
        }

        if (headerTouched || current) {
            View child = getChildAt(0);
            if (child != null) {
                MotionEvent tempEvent = MotionEvent.obtain(ev);
                // The child sits in scrolled content coordinates. A touch at y 30 with scrollY 50
                // reaches it at y 80.
                tempEvent.offsetLocation(0, getScrollY());
                boolean handled = child.dispatchTouchEvent(tempEvent);
                // obtain made a new event owned here, so it is recycled after dispatch.
                tempEvent.recycle();
                if (handled) {
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        // With no child the height is 0, so no down event can match and header routing is off.
        headerHeight = (child != null) ? child.getMeasuredHeight() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (child != null) {
            // The shift is l minus the child's left edge. With l 40 and left 0, the child moves 40
            // px right.
            child.offsetLeftAndRight(l - child.getLeft()); // keep the header in view horizontally
        }
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
