/*
 * Article row that shows its images in a nested three-column RecyclerView. The constructor sets
 * the grid layout, the spacing decoration and an ImageGridAdapter once. ArticleAdapter then sets
 * the grid height and passes images to imageAdapter on each bind.
 */
package com.netease.light.ui.calendaranim;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.light.R;

class GridViewHolder extends ArticleViewHolder {
    final ArticleAdapter owner;
    ImageGridAdapter imageAdapter;
    RecyclerView recyclerView;

    public GridViewHolder(ArticleAdapter adapter, View view) {
        super(adapter, view);
        owner = adapter;

        recyclerView = (RecyclerView) view.findViewById(R.id.photo_gallery);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, adapter));
        imageAdapter = new ImageGridAdapter(this);
        recyclerView.setAdapter(imageAdapter);
    }
}
