/*
 * Default cancel-button handler for ConfirmDialog, used when no cancel listener is set; it only
 * dismisses the dialog.
 */
package com.netease.light.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
