/*
 * Handles the confirm button: it calls the callback's onConfirm when one is set, then always
 * dismisses the dialog.
 */
package com.netease.light.util;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final UpdateDialogFragment dialog;

    DialogConfirmClickListener(UpdateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
        dialog.dismiss();
    }
}
