/*
 * Shows up to six images in the grid of one collected-article row. CollectListAdapter calls
 * addImages on each bind, which refills urls and refreshes the grid. Creation builds a drawee
 * holder with its own click listener for each cell, and binding sets the cell's image from the URL
 * at its position.
 */
package com.netease.light.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.netease.light.R;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.ArticleImage;

import java.util.List;

/**
 * Image grid inside a CollectListAdapter row. It holds URLs, not ArticleImage objects.
 */
class ImageListAdapter extends RecyclerView.Adapter {
    /**
     * The row holder that owns this grid; each ImageViewHolder gets it as its owner.
     */
    final GridViewHolder holder;
    List<String> urls = Lists.newArrayList();

    ImageListAdapter(GridViewHolder holder) {
        this.holder = holder;
    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. The cell's root must be a SimpleDraweeView for
        // ImageViewHolder's cast to hold.
        View v = View.inflate(parent.getContext(), R.layout.uikit_grid_item_image, null);
        ImageViewHolder holder = new ImageViewHolder(this.holder, v);
        v.setOnClickListener(new ImageClickListener(this, holder));
        return holder;
    }

    public void bindImageHolder(ImageViewHolder holder, int position) {
        String url = urls.get(position);
        // An empty URL skips the load, so a recycled cell keeps its previous image.
        if (!TextUtils.isEmpty(url)) {
            holder.image.setImageURI(Uri.parse(url));
        }
    }

    public void addImages(final List<ArticleImage> images) {
        // Replaces urls, since a rebound holder brings its row's images again. Null or empty input
        // changes nothing and skips the refresh.
        if (images != null && !images.isEmpty()) {
            urls.clear();
            for (ArticleImage image : images) {
                urls.add(image.getUrl());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (urls == null) {
            return 0;
        } else {
            int length = urls.size();
            // Capped at six, which is two full rows of three: 8 URLs show 6 cells, and 4 show 4.
            return length > 6 ? 6 : length;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImageHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createImageHolder(viewGroup, type);
    }

}
