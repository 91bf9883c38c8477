package com.netease.light.ui.comment;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.CommentBulbEvent;
import com.netease.light.io.model.Comment;

class SupportClickListener implements View.OnClickListener {
    final CommentViewHolder holder;
    final CommentAdapter adapter;

    SupportClickListener(CommentViewHolder holder, CommentAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Only posts the event; the count update and the upvote request happen in
     * CommentDialogFragment.onBulbEvent. Comments already supported, and rows without an adapter
     * position (being removed or awaiting layout), are ignored.
     */
    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Comment comment = holder.adapter.comments.get(position);
        if (!comment.isSupported()) {
            BusProvider.getInstance().post(
                    new CommentBulbEvent(Pair.create(position, comment)));
        }
    }
}
