package com.netease.light.ui.comment;

import android.support.v4.util.Pair;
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
     * CommentDialogFragment.onBulbEvent. Comments already supported are ignored.
     */
    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        Comment comment = holder.adapter.comments.get(position);
        if (!comment.isSupported()) {
            BusProvider.getInstance().post(
                    new CommentBulbEvent(Pair.create(position, comment)));
        }
    }
}
