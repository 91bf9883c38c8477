/*
 * Builds the grid variant of a collected-article row. After the base holder wires the row, it
 * inflates the image stub, lays its RecyclerView out in three columns with spacing, and gives the
 * grid an ImageListAdapter of its own that each bind refills.
 */
package com.netease.light.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.netease.light.R;

class GridViewHolder extends ArticleViewHolder {

    final CollectListAdapter owner;

    RecyclerView imageList;
    ImageListAdapter imageAdapter;

    public GridViewHolder(CollectListAdapter owner, View itemView) {
        super(owner, itemView);
        this.owner = owner;

        ((ViewStub) itemView.findViewById(R.id.imageList)).inflate();
        imageList = (RecyclerView) itemView.findViewById(R.id.galleryGrid);
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        imageList.setLayoutManager(layoutManager);
        imageList.addItemDecoration(new GridSpacingDecoration(this, owner));

        imageAdapter = new ImageListAdapter(this);
        imageList.setAdapter(imageAdapter);
    }
}
