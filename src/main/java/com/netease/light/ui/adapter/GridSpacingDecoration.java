/*
 * Spaces the cells of a three-column image grid with the adapter's imageSpacing.
 */
package com.netease.light.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final GridViewHolder holder;
    final CollectListAdapter adapter;

    GridSpacingDecoration(GridViewHolder holder, CollectListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // The column is pos % 3. Column 0 gets a gap only on its right, column 2 only on its left,
        // and column 1 on both, so no side gap touches the grid's outer edges; position 4 gives 1,
        // the middle. Every cell gets the gap above and below.
        if (pos % 3 == 0) {
            outRect.left = 0;
            outRect.right = holder.owner.imageSpacing;
        } else if (pos % 3 == 2) {
            outRect.right = 0;
            outRect.left = holder.owner.imageSpacing;
        } else {
            outRect.left = holder.owner.imageSpacing;
            outRect.right = holder.owner.imageSpacing;
        }
        outRect.bottom = holder.owner.imageSpacing;
        outRect.top = holder.owner.imageSpacing;
    }
}
