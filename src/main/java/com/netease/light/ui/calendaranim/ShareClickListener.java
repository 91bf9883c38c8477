/*
 * Posts an AdapterShareEvent carrying the article found at the holder's adapter position, which is
 * read at tap time rather than at bind time.
 */
package com.netease.light.ui.calendaranim;

import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;

class ShareClickListener implements View.OnClickListener {
    final ArticleViewHolder holder;
    final ArticleAdapter adapter;

    ShareClickListener(ArticleViewHolder holder, ArticleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        BusProvider.getInstance().post(new EventFactory.AdapterShareEvent(holder.adapter.getItem(holder.getAdapterPosition())));
    }
}
