/*
 * Finishes a successful comment post, but only while the dialog's view still exists. It closes the
 * progress dialog, clears the input and hides the keyboard. It then puts the new comment at the
 * top of the list, scrolls there, and posts an event on the bus. Once the view is gone, nothing
 * happens.
 */
package com.netease.light.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.netease.light.R;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.CommentSuccessEvent;
import com.netease.light.io.model.Comment;
import com.netease.light.util.ScreenUtils;

class CommentSuccessListener implements Response.Listener<Comment> {
    final CommentDialogFragment dialog;
    final View view;

    CommentSuccessListener(CommentDialogFragment dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onResponse(Comment response) {
        if (dialog.getView() != null) {
            // The success toast shows only while the progress dialog is up. A post whose progress
            // dialog was cancelled by an outside touch therefore finishes silently.
            if (dialog.progressDialog.isShowing()) {
                dialog.progressDialog.dismiss();
                Toast.makeText(dialog.getActivity(), R.string.comment_success,
                        Toast.LENGTH_SHORT).show();
            }
            EditText editText = (EditText) dialog.getView().findViewById(R.id.input);
            ScreenUtils
                    .hideKeyboard(dialog.getActivity(), editText.getWindowToken());
            editText.setText("");
            if (dialog.adapter != null) {
                dialog.adapter.addComment(0, response);
                ((RecyclerView) view.findViewById(R.id.list))
                        .smoothScrollToPosition(0);
                view.findViewById(R.id.empty).setVisibility(View.GONE);
            }

            // The event carries the article's list position from OpenCommentData.
            if (dialog.data != null) {
                BusProvider
                        .getInstance()
                        .post(new CommentSuccessEvent(dialog.data
                                .getPosition()));
            }
        }
    }
}
