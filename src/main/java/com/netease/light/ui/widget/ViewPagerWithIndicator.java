/*
 * A ViewPager that drives an Indicator and supports looping adapters. An adapter that implements
 * LoopCountProvider and has more than one page loops: setAdapter starts at item 1, and
 * PageChangeForwarder jumps from an edge item to its twin when scrolling stops. The forwarder is
 * the only listener ViewPager itself holds; any other listener set here is kept in
 * externalPageListener and called by the forwarder. While the pager is attached, a data observer
 * on the adapter refreshes the indicator when the data changes.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerWithIndicator extends ViewPager {

    /**
     * Maps a pager position to a real index, with one extra page at each end. With realCount 3,
     * position 0 gives 2, position 4 gives 0 and position 2 gives 1.
     */
    public static int toRealPosition(LoopCountProvider provider, int targetPos) {
        final int realPosition;
        int realCount = provider.getRealCount();
        final int lastIndex = realCount + 1;
        if (targetPos <= 0) {
            realPosition = realCount - 1;
        } else if (targetPos >= lastIndex) {
            realPosition = 0;
        } else {
            realPosition = targetPos - 1;
        }
        return realPosition;
    }

    Indicator indicator;
    ViewPager.OnPageChangeListener externalPageListener;
    int selectedPosition = 0;
    private boolean hideWhenSingle;
    private PagerAdapter currentAdapter;
    private boolean observerRegistered;
    private DataSetObserver dataObserver = new AdapterDataObserver(this);
    private float aspectRatio;
    private ViewPager.SimpleOnPageChangeListener internalPageListener = new PageChangeForwarder(this);

    public ViewPagerWithIndicator(Context context) {
        super(context);
        registerInternalListener();
    }

    public ViewPagerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerInternalListener();
    }

    private void registerInternalListener() {
        setOnPageChangeListener(internalPageListener);
    }

    /**
     * Looping needs an adapter that implements LoopCountProvider and reports more than one page.
     */
    final boolean isLoopEnabled() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && (adapter instanceof LoopCountProvider) && adapter.getCount() > 1;
    }

    /**
     * The flag stops the same observer being registered twice, which DataSetObservable rejects
     * with an exception.
     */
    private void registerAdapterObserver() {
        if (currentAdapter != null && !observerRegistered) {
            observerRegistered = true;
            currentAdapter.registerDataSetObserver(dataObserver);
        }
    }

    private void unregisterAdapterObserver() {
        if (currentAdapter != null && observerRegistered) {
            observerRegistered = false;
            currentAdapter.unregisterDataSetObserver(dataObserver);
        }
    }

    /**
     * Passes the raw pager count and position, including any looping edge pages.
     */
    final void updateIndicator() {
        if (indicator != null) {
            PagerAdapter adapter = getAdapter();
            int itemCount = adapter == null ? 0 : adapter.getCount();
            indicator.setItemCount(itemCount);
            indicator.setCurrentIndex(selectedPosition);
            indicator.setVisibility(hideWhenSingle && itemCount <= 1 ? INVISIBLE : VISIBLE);
        }
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
        if (this.indicator != null) {
            this.indicator.setViewPager(this);
        }
        updateIndicator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerAdapterObserver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterAdapterObserver();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int defaultSize = getDefaultSize(0, widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(defaultSize, MeasureSpec.EXACTLY);
            int height = (int) (defaultSize * aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Unregistering before currentAdapter changes detaches the observer from the old adapter.
        unregisterAdapterObserver();
        currentAdapter = adapter;
        registerAdapterObserver();
        updateIndicator();
        if (isLoopEnabled()) {
            // Moves without animation to item 1, the first real page of a looping adapter.
            setCurrentItem(1, false);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only the internal forwarder reaches ViewPager. Any other listener, null included,
        // replaces externalPageListener.
        if (listener == internalPageListener) {
            super.setOnPageChangeListener(listener);
        } else {
            externalPageListener = listener;
        }
    }
}
