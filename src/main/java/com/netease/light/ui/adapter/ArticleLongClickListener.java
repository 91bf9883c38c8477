/*
 * Handles a long press on a collected-article row: it stamps the row's current position onto its
 * item and posts a long-click event on the bus.
 */
package com.netease.light.ui.adapter;

import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.io.model.Article;

class ArticleLongClickListener implements View.OnLongClickListener {
    final ArticleViewHolder holder;
    final CollectListAdapter adapter;

    ArticleLongClickListener(ArticleViewHolder holder, CollectListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        Article article = holder.adapter.getItem(position);
        // With no item the press is left unhandled by returning false. Returning true after
        // posting tells the framework the long press was consumed.
        if (article == null) {
            return false;
        }

        article.setPosition(position);
        BusProvider.getInstance().post(new EventFactory.AdapterItemLongClickEvent(article));

        return true;
    }
}
