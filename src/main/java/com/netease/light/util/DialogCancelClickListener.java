/*
 * Handles the cancel button: it calls the callback's onCancel when one is set, then dismisses the
 * dialog.
 */
package com.netease.light.util;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final UpdateDialogFragment dialog;

    DialogCancelClickListener(UpdateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
        dialog.dismiss();
    }
}
