/*
 * Fresco controller listener that ArticleAdapter attaches to each arc-row image request. Only the
 * final-image callback is overridden.
 */
package com.netease.light.ui.calendaranim;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

// Redraws the arc image once its final image is set.
class ImageRepaintListener extends BaseControllerListener {
    final ArticleAdapter adapter;
    final ArcImageViewHolder holder;

    ImageRepaintListener(ArticleAdapter adapter, ArcImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // invalidate schedules a fresh draw of the view, so the next frame is drawn with the
        // loaded image.
        holder.image.invalidate();
    }
}
