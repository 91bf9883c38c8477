/*
 * Forwards adapter data-set changes to its ViewPagerWithIndicator, which then refreshes its
 * indicator's count, position and visibility.
 */
package com.netease.light.ui.widget;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
    final ViewPagerWithIndicator owner;

    AdapterDataObserver(ViewPagerWithIndicator pager) {
        super();
        owner = pager;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        owner.updateIndicator();
    }
}
