/*
 * Handles a tap on the cover of a video-type row. It looks up the row's item and stamps its
 * position. When the item has a video URL, it posts a video event with that URL; otherwise it
 * posts the same open-article event a tap on a plain row would.
 */
package com.netease.light.ui.adapter;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.ArticleVideo;

class VideoClickListener implements View.OnClickListener {

    final VideoViewHolder holder;
    final CollectListAdapter adapter;

    VideoClickListener(VideoViewHolder owner, CollectListAdapter adapter) {
        this.holder = owner;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        Article article = holder.owner.getItem(position);

        if (article != null) {
            article.setPosition(position);
            // play the video if there is one, otherwise open the article page
            ArticleVideo video = article.getVideo();
            // Example: a video with an empty URL falls to the open-article branch, just as a
            // missing video does.
            if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                final String url = video.getUrl();
                BusProvider.getInstance().post(new EventFactory.AdapterVideoEvent(url));
            } else {
                BusProvider.getInstance().post(new EventFactory.AdapterOpenArticleEvent(new Pair<String, Article>(holder.owner.dateLabel, article)));
            }
        }
    }
}
