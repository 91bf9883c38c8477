/*
 * Default confirm-button handler for ConfirmDialog; it only dismisses the dialog.
 */
package com.netease.light.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
