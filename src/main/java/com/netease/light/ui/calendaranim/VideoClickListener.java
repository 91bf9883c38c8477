/*
 * Handles taps on a video row's image. With a non-empty video URL it posts an AdapterVideoEvent
 * carrying that URL. Otherwise it posts the same AdapterOpenArticleEvent a row tap sends, paired
 * with the adapter's type. In both cases the adapter position is first stored in the article.
 */
package com.netease.light.ui.calendaranim;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.ArticleVideo;

class VideoClickListener implements View.OnClickListener {
    final VideoViewHolder holder;
    final ArticleAdapter adapter;

    VideoClickListener(VideoViewHolder holder, ArticleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        Article article = holder.owner.getItem(pos);
        if (article != null) {
            article.setPosition(pos);
            ArticleVideo video = article.getVideo();
            // A null video and an empty URL are treated alike, so the tap falls back to opening
            // the article.
            if (video == null || TextUtils.isEmpty(video.getUrl())) {
                BusProvider.getInstance().post(new EventFactory.AdapterOpenArticleEvent(Pair.create(holder.owner.type, article)));
            } else {
                BusProvider.getInstance().post(new EventFactory.AdapterVideoEvent(article.getVideo().getUrl()));
            }
        }
    }
}
