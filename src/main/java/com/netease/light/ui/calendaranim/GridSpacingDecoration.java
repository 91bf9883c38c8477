/*
 * Adds gaps around each cell of the three-column image grid, reading the gap size from the outer
 * ArticleAdapter's spacing through holder.owner. The adapter argument is not kept.
 */
package com.netease.light.ui.calendaranim;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final GridViewHolder holder;

    GridSpacingDecoration(GridViewHolder holder, ArticleAdapter adapter) {
        this.holder = holder;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // The column comes from the position mod 3. The first column gets only a right gap, the
        // last only a left gap, and the middle both. For example, position 4 gives 4 % 3 = 1, the
        // middle column.
        if (pos % 3 == 0) {
            outRect.left = 0;
            outRect.right = holder.owner.spacing;
        } else if (pos % 3 == 2) {
            outRect.right = 0;
            outRect.left = holder.owner.spacing;
        } else {
            outRect.left = holder.owner.spacing;
            outRect.right = holder.owner.spacing;
        }
        outRect.bottom = holder.owner.spacing;
        outRect.top = holder.owner.spacing;
    }
}
