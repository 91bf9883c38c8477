/*
 * Turns a tap on an article row into an AdapterOpenArticleEvent on the bus, pairing the adapter's
 * type string with the tapped article. It reads the holder's adapter position at tap time, stores
 * that position in the article, and does nothing when getItem returns null.
 */
package com.netease.light.ui.calendaranim;

import android.support.v4.util.Pair;
import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.io.model.Article;

/**
 * Event dispatcher when an item is clicked.
 */
class ArticleClickListener implements View.OnClickListener {
    final ArticleViewHolder holder;
    final ArticleAdapter adapter;

    ArticleClickListener(ArticleViewHolder holder, ArticleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        Article article = holder.adapter.getItem(pos);
        if (article != null) {
            article.setPosition(pos);
            BusProvider.getInstance()
                    .post(new EventFactory.AdapterOpenArticleEvent(Pair.create(holder.adapter.type, article)));
        }
    }
}
