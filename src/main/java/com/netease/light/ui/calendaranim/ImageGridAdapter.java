/*
 * Feeds a GridViewHolder's nested grid from a list of image URLs. setImages copies the URLs and
 * notifies the grid. Creating a cell inflates a drawee view and attaches an ImageClickListener to
 * it. Binding a cell takes the placeholder ids and the Random from the outer ArticleAdapter
 * through holder.owner.
 */
package com.netease.light.ui.calendaranim;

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

// Shows at most six images of an article in a grid.
class ImageGridAdapter extends RecyclerView.Adapter {
    final GridViewHolder holder;
    List<String> imageUrls;

    ImageGridAdapter(GridViewHolder holder) {
        this.holder = holder;
        imageUrls = Lists.newArrayList();
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_item_article_article_image, null);
        ImageViewHolder imageViewHolder = new ImageViewHolder(holder, view);
        view.setOnClickListener(new ImageClickListener(this, imageViewHolder));
        return imageViewHolder;
    }

    public void bindImage(ImageViewHolder viewHolder, int position) {
        String url = imageUrls.get(position);
        // A cell whose URL is empty is left untouched, so it keeps whatever it showed before.
        if (!TextUtils.isEmpty(url)) {
            viewHolder.image.getHierarchy()
                    .setPlaceholderImage(holder.owner.placeholderIds
                            .get(holder.owner.random.nextInt(holder.owner.placeholderIds.size())));
            viewHolder.image.setImageURI(Uri.parse(url));
        }
    }

    public void setImages(List<ArticleImage> images) {
        // A null or empty list keeps the previous URLs and skips the notify. ArticleAdapter only
        // binds grid rows for articles with six or more images.
        if (images == null || images.isEmpty()) {
            return;
        }
        imageUrls.clear();
        for (ArticleImage image : images) {
            imageUrls.add(image.getUrl());
        }
        notifyDataSetChanged();
    }

    public int getItemCount() {
        if (imageUrls == null) return 0;
        // Caps the number of cells at six. For example, nine URLs give six cells, and URLs after
        // the sixth are neither shown nor reachable by a tap.
        return imageUrls.size() <= 6 ? imageUrls.size() : 6;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }
}
