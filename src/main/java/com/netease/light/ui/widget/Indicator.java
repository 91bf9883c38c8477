package com.netease.light.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Subclasses build one view per item and redraw the selection. hideTask runs the fade, and the end
 * of the fade animation hides the indicator.
 */
public abstract class Indicator extends LinearLayout implements Animation.AnimationListener {
    Animation fadeAnimation;
    private ViewPager viewPager;
    int duration = 300;
    private int itemCount = -1;
    private int selectedIndex = -1;
    /**
     * Auto-hide is scheduled only for a positive delay; -1 disables it.
     */
    private int hideDelay = -1;
    private Handler handler = new Handler();
    private Runnable hideTask = new FadeOutRunnable(this);

    public Indicator(Context context) {
        super(context);
        init(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setFocusable(false);
    }

    /**
     * Rebuild indicator items according to <code>getItemCount()</code>.
     * 
     * @see #getItemCount()
     */
    protected abstract void rebuildItems();

    /**
     * Set the count of indicator items in the indicator.
     * 
     * @param count The count of the items.
     * @see #getItemCount()
     */
    public void setItemCount(int count) {
        // With a looping adapter its real count replaces the argument, so the dots match the real
        // pages.
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if(adapter != null && adapter instanceof LoopCountProvider){
                count = ((LoopCountProvider) adapter).getRealCount();
            }
        }

        // Items are rebuilt only on a real change. Resetting selection to -1 makes the next
        // setCurrentIndex redraw, even for the same index.
        if (count != itemCount) {
            itemCount = count;
            rebuildItems();
            // A pending hide is cancelled and rescheduled, so the indicator stays visible
            // hideDelay ms after the last change.
            handler.removeCallbacks(hideTask);
            if (hideDelay > 0) {
                handler.postDelayed(hideTask, hideDelay);
            }
            selectedIndex = -1;
        }
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager = viewPager;
    }

    /**
     * Update the display of indicator to show which index is selected.
     * 
     * @see #setCurrentIndex(int)
     * @see #getSelectedIndex()
     */
    protected abstract void updateSelection();

    /**
     * Set the current index of indicator to show which item has been selected.
     * 
     * @param index The new selected index.
     * @see #getSelectedIndex()
     */
    public void setCurrentIndex(int index) {
        if(viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if(adapter != null && adapter instanceof LoopCountProvider){
                // Looping adapter positions are mapped to real page positions before the range
                // check.
                index = ViewPagerWithIndicator.toRealPosition((LoopCountProvider) adapter,index);
            }
        }
        // Out-of-range and unchanged indexes are ignored. While itemCount is -1, nothing can be
        // selected.
        if (index >= 0 && index < itemCount && index != selectedIndex) {
            selectedIndex = index;
            updateSelection();
            handler.removeCallbacks(hideTask);
            if (hideDelay > 0) {
                handler.postDelayed(hideTask, hideDelay);
            }
        }
    }

    /**
     * Get the count of indicator items in the indicator.
     * 
     * @see #setItemCount(int)
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Get the current selected index of the indicator.
     * 
     * @see #setCurrentIndex(int)
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the indicator's layout space after the fade.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
