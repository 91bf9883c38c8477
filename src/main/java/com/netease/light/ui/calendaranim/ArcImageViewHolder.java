/*
 * Holds the views for the ArcBottomDraweeView image row. Besides the shared article views from
 * ArticleViewHolder, it looks up that image once and sets its offset from
 * StoragePaths.negativeOffsetPx.
 */
package com.netease.light.ui.calendaranim;

import android.view.View;

import com.netease.light.R;
import com.netease.light.constant.StoragePaths;
import com.netease.light.ui.widget.ArcBottomDraweeView;

class ArcImageViewHolder extends ArticleViewHolder {
    final ArticleAdapter owner;
    ArcBottomDraweeView image;

    public ArcImageViewHolder(ArticleAdapter adapter, View view) {
        super(adapter, view);
        owner = adapter;
        image = (ArcBottomDraweeView) view.findViewById(R.id.article_image);
        image.setOffset(StoragePaths.negativeOffsetPx);
    }
}
