/*
 * Builds the video variant of a collected-article row. It inflates the video stub and puts its own
 * click and long-click listeners on the cover. A tap on the cover goes to those listeners, and a
 * tap elsewhere on the row goes to the row's listeners.
 */
package com.netease.light.ui.adapter;

import android.view.View;
import android.view.ViewStub;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.light.R;

class VideoViewHolder extends ArticleViewHolder {
    final CollectListAdapter owner;

    SimpleDraweeView cover;
    View videoLayout;

    public VideoViewHolder(CollectListAdapter owner, View itemView) {
        super(owner, itemView);

        this.owner = owner;

        ((ViewStub) itemView.findViewById(R.id.videoRegion)).inflate();
        cover = (SimpleDraweeView) itemView.findViewById(R.id.cover);
        videoLayout = itemView.findViewById(R.id.videoLayout);

        cover.setOnClickListener(new VideoClickListener(this, owner));
        cover.setOnLongClickListener(new VideoLongClickListener(this, owner));
    }
}
