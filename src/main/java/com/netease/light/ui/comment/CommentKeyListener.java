/*
 * Handles key events for the comment dialog: a back press while the fragment's popup window is
 * showing dismisses the popup and consumes the event. Any other key, or back with no popup
 * showing, is left unhandled.
 */
package com.netease.light.ui.comment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CommentKeyListener implements DialogInterface.OnKeyListener {

    final CommentDialogFragment fragment;

    CommentKeyListener(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
                fragment.popupWindow.dismiss();
                // Returning true consumes the back press, so the first press closes only the popup
                // and the dialog stays open.
                return true;
            }
        }
        return false;
    }
}
