/*
 * Holder for one grid cell. The inflated root view is itself the SimpleDraweeView, so the cell
 * layout's root must be that type or the cast fails.
 */
package com.netease.light.ui.calendaranim;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

class ImageViewHolder extends RecyclerView.ViewHolder {
    final GridViewHolder holder;
    SimpleDraweeView image;

    public ImageViewHolder(GridViewHolder holder, View view) {
        super(view);
        this.holder = holder;
        image = (SimpleDraweeView) view;
    }
}
