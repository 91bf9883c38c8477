/*
 * Whenever the action popup closes, for any reason, clears the adapter's selection so the
 * highlighted row is rebound as plain text.
 */
package com.netease.light.ui.comment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener  {

    final CommentDialogFragment dialog;

    PopupDismissListener(CommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if (dialog.adapter != null) {
            dialog.adapter.clearSelection();
        }
    }
}
