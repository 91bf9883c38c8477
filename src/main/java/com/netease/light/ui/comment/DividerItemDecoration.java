/*
 * Draws a thin divider under every visible row of the comment list, inset from both sides.
 * onDrawOver paints after the rows, so each line lies on top of them at the row's bottom edge plus
 * its bottom margin.
 */
package com.netease.light.ui.comment;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class DividerItemDecoration extends RecyclerView.ItemDecoration {
    final CommentDialogFragment dialog;
    final int dividerHeight;
    final Drawable divider;
    final int leftOffset;
    final int rightOffset;

    DividerItemDecoration(CommentDialogFragment dialog, int height,
            Drawable drawable, int leftOffset, int rightOffset) {
        this.dialog = dialog;
        dividerHeight = height;
        divider = drawable;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent,
            RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // For example, with no padding, a list 1080 px wide and offsets of 210 and 90, the
            // line spans x from 210 to 990 and is dividerHeight pixels tall.
            divider.setBounds(left + leftOffset, top, right - rightOffset, bottom);
            divider.draw(c);
        }
    }
}
