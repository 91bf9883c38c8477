/*
 * Article row with a single drawee image and a video icon. The image has its own
 * VideoClickListener, so taps on it take that path, while taps elsewhere on the row keep the
 * ArticleClickListener set by the base constructor.
 */
package com.netease.light.ui.calendaranim;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.light.R;

class VideoViewHolder extends ArticleViewHolder {
    final ArticleAdapter owner;
    SimpleDraweeView imageView;
    View videoIcon;

    public VideoViewHolder(ArticleAdapter adapter, View view) {
        super(adapter, view);
        owner = adapter;
        imageView = (SimpleDraweeView) view.findViewById(R.id.article_image);
        videoIcon = view.findViewById(R.id.video_icon);
        imageView.setOnClickListener(new VideoClickListener(this, adapter));
    }
}
