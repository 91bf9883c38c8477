/*
 * Toggles the action popup for a comment row. A tap while the popup is showing only closes it.
 * Otherwise the row's position is stored in the adapter, the popup opens beside the row, and the
 * comment text is highlighted.
 */
package com.netease.light.ui.comment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CommentViewHolder holder;
    final CommentAdapter adapter;

    ActionClickListener(CommentViewHolder holder, CommentAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.popupWindow != null
                && holder.adapter.popupWindow.isShowing()) {
            holder.adapter.popupWindow.dismiss();
        } else {
            int position = holder.getAdapterPosition();
            // A row with no adapter position stores -1 here, so getSelectedComment then returns
            // null.
            holder.adapter.selectedPosition = position;
            holder.adapter.popupWindow.showAsDropDown(v, v.getWidth() / 2,
                    -v.getHeight() + 30);
            // The highlight stays until clearSelection rebinds the row, which sets the plain
            // content text again.
            SpannableString spannable = new SpannableString(holder.contentView.getText());
            spannable.setSpan(new BackgroundColorSpan(0xcce1e1e1),
                    0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(spannable);
        }
    }
}
