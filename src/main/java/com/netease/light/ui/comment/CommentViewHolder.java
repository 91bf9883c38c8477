/*
 * Caches the views of one comment row and wires its two tap targets. The support count posts an
 * upvote through SupportClickListener; the rest of the row opens the action popup through
 * ActionClickListener. Both listeners use the adapter kept here to find the row's comment and the
 * shared popup.
 */
package com.netease.light.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.light.R;

class CommentViewHolder extends RecyclerView.ViewHolder {

    SimpleDraweeView avatarView;
    TextView nicknameView;
    TextView timeView;
    TextView supportView;
    TextView contentView;

    final CommentAdapter adapter;

    public CommentViewHolder(final CommentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        nicknameView = (TextView) itemView.findViewById(R.id.name);
        timeView = (TextView) itemView.findViewById(R.id.time);
        supportView = (TextView) itemView.findViewById(R.id.support);
        contentView = (TextView) itemView.findViewById(R.id.content);
        supportView.setOnClickListener(new SupportClickListener(this, adapter));
        itemView.setOnClickListener(new ActionClickListener(this, adapter));
    }
}
