/*
 * Handles a tap on a collected-article row. It looks up the row's item by the holder's current
 * adapter position, stamps that position onto the item, and posts an open-article event on the
 * shared bus, paired with the adapter's dateLabel.
 */
package com.netease.light.ui.adapter;

import android.support.v4.util.Pair;
import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.io.model.Article;

class ArticleClickListener implements View.OnClickListener {
    final ArticleViewHolder holder;
    final CollectListAdapter adapter;

    ArticleClickListener(ArticleViewHolder holder, CollectListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the tap happens, not when the row is bound, so a recycled
        // holder reports the row it shows now.
        int position = holder.getAdapterPosition();
        Article article = holder.adapter.getItem(position);

        if (article != null) {
            article.setPosition(position);
            // request to open the article page
            BusProvider.getInstance().post(new EventFactory.AdapterOpenArticleEvent(new Pair<String, Article>(holder.adapter.dateLabel, article)));
        }
    }
}
