package com.netease.light.ui.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks the owner for the next page when scrolling stops at the last row, unless the owner has
 * already reached the last page.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final BaseListFragment owner;

    LoadMoreScrollListener(BaseListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (owner.noMoreData) {
                return;
            }
            int lastVisibleItem = -1;
            if (owner.layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) owner.layoutManager)
                                    .findLastVisibleItemPosition();
            }
            // Example: with firstPage 0 and currentPage 1, the expected count is 2 × 10 = 20. With
            // firstPage 1 and currentPage 2, the expected count is also 20.
            int totalItemCount = -1;
            if (owner.adapter instanceof CountableListAdapter) {
                totalItemCount = ((CountableListAdapter) owner.adapter)
                        .getDataSize();

                if (((CountableListAdapter) owner.adapter).hasMoreItems()) {
                    lastVisibleItem--;
                }
            } else {
                totalItemCount = owner.adapter.getItemCount();
            }
            // Pages hold 10 items; load the next one only at the last row and when every loaded
            // page is full
            if (lastVisibleItem >= totalItemCount - 1
                    && totalItemCount == (owner.currentPage + (owner.firstPage == 0 ? 1
                    : 0)) * 10) {
                owner.reload(false);
            }
        }
    }
}
