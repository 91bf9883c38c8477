/*
 * Otto bus subscriber that marks an article as read in DailyReportFragment's adapter. Each
 * ArticlePageReadEvent carries a pair of article id and list position. The article at that
 * position is marked only when its id equals the event's id, so an event whose position now points
 * at a different article changes nothing.
 */
package com.netease.light.ui.calendaranim;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.netease.light.bus.ArticlePageReadEvent;
import com.netease.light.io.model.Article;
import com.squareup.otto.Subscribe;

import java.util.List;

class ArticleReadReceiver {
    final DailyReportFragment fragment;

    ArticleReadReceiver(DailyReportFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onArticleRead(ArticlePageReadEvent event) {
        @SuppressWarnings("unchecked")
        Pair<String, Integer> message = (Pair<String, Integer>) event.getData();
        if (message == null) {
            return;
        }
        if (fragment.adapter != null) {
            List<Article> articles = fragment.adapter.getItems();
            // A position past the current list is dropped, e.g. position 12 when the adapter now
            // holds 10 articles.
            if (message.second < articles.size()) {
                Article article = articles.get(message.second);
                if (article != null && !TextUtils.isEmpty(article.getId()) &&
                        article.getId().equals(message.first)) {
                    article.setRead(true);
                    fragment.adapter.markRead(message.second);
                }
            }
        }
    }
}
