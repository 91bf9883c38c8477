/*
 * Holds the comments shown in the comment dialog and binds each one to a CommentViewHolder. It
 * also keeps the popup shared by all rows and the index of the row whose popup is open.
 * ActionClickListener sets that index, ShareClickListener reads it through getSelectedComment, and
 * PopupDismissListener resets it through clearSelection. Every list change goes through
 * addComment, setComments or updateComment, and each of these notifies the RecyclerView.
 */
package com.netease.light.ui.comment;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.common.collect.Lists;
import com.netease.light.R;
import com.netease.light.io.model.Comment;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    List<Comment> comments = Lists.newArrayList();

    PopupWindow popupWindow;

    private LayoutInflater inflater;

    /**
     * -1 means no row is selected.
     */
    int selectedPosition = -1;

    public CommentAdapter(Context context, PopupWindow popup) {
        inflater = LayoutInflater.from(context);
        popupWindow = popup;
    }

    /**
     * Returns null when nothing is selected or when the index is past the end, for example after
     * setComments has shrunk the list.
     */
    public Comment getSelectedComment() {
        return selectedPosition != -1 && selectedPosition < getItemCount()
                ? comments.get(selectedPosition) : null;
    }

    public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(this,
                inflater.inflate(R.layout.item_comment, parent, false));
    }

    public void addComment(int position, Comment comment) {
        if (comment != null) {
            comments.add(position, comment);
            notifyItemInserted(position);
        }
    }

    public void bindComment(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);

        if (!TextUtils.isEmpty(comment.getAvatar())) {
            holder.avatarView.setImageURI(Uri.parse(comment.getAvatar()));
        } else {
            holder.avatarView.setImageURI(Uri.parse("res:///" + R.drawable.default_comment_avatar));
        }
        holder.nicknameView.setText(comment.getNickName());
        holder.timeView.setText(comment.getTime());
        holder.contentView.setText(comment.getContent());
        if (comment.getSupport() > 0) {
            holder.supportView.setText(String.valueOf(comment.getSupport()));
            holder.supportView.setSelected(true);
        } else {
            holder.supportView.setText("");
            holder.supportView.setSelected(false);
        }

        // This check runs last, so the supported flag alone decides the final selected state. The
        // count only decides the text, which is blank for a count of 0.
        if (comment.isSupported()) {
            holder.supportView.setSelected(true);
        } else {
            holder.supportView.setSelected(false);
        }
    }

    public void setComments(List<Comment> comments) {
        if (comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinding the selected row replaces the highlighted text with the plain content, which
     * removes the span that ActionClickListener added.
     */
    public void clearSelection() {
        if (popupWindow != null && selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = -1;
    }

    public void updateComment(int position, Comment newComment) {
        if (newComment != null) {
            comments.set(position, newComment);
            notifyItemChanged(position);
        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return inflateViewHolder(parent, viewType);
    }
}
