/*
 * Holds one grid cell, whose whole item view is the drawee image, and remembers the row holder it
 * belongs to.
 */
package com.netease.light.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

class ImageViewHolder extends RecyclerView.ViewHolder {
    final GridViewHolder owner;
    SimpleDraweeView image;

    public ImageViewHolder(GridViewHolder holder, View itemView) {
        super(itemView);
        this.owner = holder;
        this.image = (SimpleDraweeView) itemView;
    }
}
