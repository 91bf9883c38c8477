package com.netease.light.ui.widget;

import android.view.View;

/**
 * Brings a page left open by a committed pull back to rest: the dragged view and the list animate
 * back by the offset still applied, which then counts as 0. Nothing happens when no offset is left.
 */
class PageSettleRunnable implements Runnable {
    final RecyclerPageLayout layout;

    PageSettleRunnable(RecyclerPageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        int offset = layout.offset;
        if (offset == 0) {
            return;
        }
        View dragged = layout.pullDirection < 0 ? layout.topView : layout.bottomView;
        layout.animateViewOffset(dragged, -offset);
        layout.animateRecyclerOffset(layout.recyclerView, -offset);
        layout.offset = 0;
    }
}
