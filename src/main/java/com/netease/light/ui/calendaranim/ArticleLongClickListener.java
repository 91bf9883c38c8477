/*
 * Posts an AdapterItemLongClickEvent for the long-pressed article, after storing its adapter
 * position in the article.
 */
package com.netease.light.ui.calendaranim;

import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.io.model.Article;

class ArticleLongClickListener implements View.OnLongClickListener {
    final ArticleViewHolder holder;
    final ArticleAdapter adapter;

    ArticleLongClickListener(ArticleViewHolder holder, ArticleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public boolean onLongClick(View v) {
        int pos = holder.getAdapterPosition();
        Article article = holder.adapter.getItem(pos);
        if (article == null) {
            // With no article the press is not consumed, so the view's default long-press handling
            // can still run. Returning true below consumes it.
            return false;
        }
        article.setPosition(pos);
        BusProvider.getInstance().post(new EventFactory.AdapterItemLongClickEvent(article));
        return true;
    }
}
