/*
 * Page-change listener that a ViewPagerWithIndicator installs on itself. For looping pagers, once
 * scrolling settles it jumps without animation from an edge item to its twin. It also keeps the
 * owner's selected position and indicator in step, and passes each event on to the owner's
 * external listener when one is set.
 */
package com.netease.light.ui.widget;

import android.support.v4.view.ViewPager;

class PageChangeForwarder extends ViewPager.SimpleOnPageChangeListener {
    final ViewPagerWithIndicator owner;

    PageChangeForwarder(ViewPagerWithIndicator pager) {
        super();
        owner = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && owner.isLoopEnabled()) {
            int currentItem = owner.getCurrentItem();
            int adapterCount = owner.getAdapter().getCount();
            // With 5 adapter items, item 0 jumps to 3 and item 4 jumps to 1. The jump goes through
            // setCurrentItem, so onPageSelected runs again with the new position.
            if (currentItem <= 0) {
                owner.setCurrentItem(adapterCount - 2, false);
            } else if (currentItem >= (adapterCount - 1)) {
                owner.setCurrentItem(1, false);
            }
        }
        if (owner.externalPageListener != null) {
            owner.externalPageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (owner.externalPageListener != null) {
            owner.externalPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectedPosition = position;
        if (owner.indicator != null) {
            owner.indicator.setCurrentIndex(position);
        }
        if (owner.externalPageListener != null) {
            owner.externalPageListener.onPageSelected(position);
        }
    }
}
