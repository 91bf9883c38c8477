/*
 * Handles a long press on a video row's cover the same way a long press on the row does: it stamps
 * the position and posts the long-click event.
 */
package com.netease.light.ui.adapter;

import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.io.model.Article;

class VideoLongClickListener implements View.OnLongClickListener {
    final VideoViewHolder holder;
    final CollectListAdapter adapter;

    VideoLongClickListener(VideoViewHolder holder, CollectListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getAdapterPosition();
        Article article = holder.owner.getItem(position);
        // With no item it returns false, leaving the press unhandled; returning true consumes it.
        if (article == null) {
            return false;
        }

        article.setPosition(position);
        BusProvider.getInstance().post(new EventFactory.AdapterItemLongClickEvent(article));

        return true;
    }
}
