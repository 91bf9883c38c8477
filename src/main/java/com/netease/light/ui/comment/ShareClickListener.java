/*
 * Turns a tap on the action popup into a share of the selected comment. It builds a ShareParam
 * from the article data and the comment, opens the share dialog and closes the popup. Nothing
 * happens without article data or a selected row.
 */
package com.netease.light.ui.comment;

import android.view.View;

import com.netease.light.io.model.Comment;
import com.netease.light.io.model.ShareParam;
import com.netease.light.ui.share.ShareDialogFragment;

class ShareClickListener implements View.OnClickListener {
    final CommentDialogFragment dialog;

    ShareClickListener(CommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.adapter != null && dialog.data != null) {
            Comment comment = dialog.adapter.getSelectedComment();
            if (comment != null) {
                ShareParam param = new ShareParam();

                param.setTitle(dialog.data.getTitle());
                param.setContent(dialog.data.getText());
                param.setImageUrl(dialog.data.getPhoto());
                param.setDesc(comment.getContent());
                // The link is the article URL followed by "&pi=" and the comment's url id.
                param.setShareUrl(dialog.data.getUrl() + "&pi=" + comment.getUrlId());
                param.setFromComment(true);
                param.setAvatarUrl(comment.getAvatar());
                param.setUserName(comment.getNickName());
                ShareDialogFragment.showShareParam(dialog.getActivity(), param);
                // Dismissing also fires PopupDismissListener, which clears the selection.
                dialog.popupWindow.dismiss();
            }
        }
    }
}
