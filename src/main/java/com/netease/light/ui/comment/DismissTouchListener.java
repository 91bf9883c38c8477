/*
 * Closes an open action popup on the first touch of the list. When it does, it returns true and
 * consumes that touch, so the list neither scrolls nor taps a row. Otherwise the list handles the
 * touch as usual.
 */
package com.netease.light.ui.comment;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener  implements View.OnTouchListener {
    final CommentDialogFragment dialog;

    DismissTouchListener(CommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean shouldDismiss = false;
        if (dialog.popupWindow != null
                && dialog.popupWindow.isShowing()) {
            dialog.popupWindow.dismiss();
            shouldDismiss = true;
        }
        return shouldDismiss;
    }
}
