package com.netease.light.ui.comment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;

/**
 * Closes the progress dialog if it is open. The failure toast shows even after the user cancelled
 * it or closed the comment dialog.
 */
class CommentErrorListener implements Response.ErrorListener {
    final CommentDialogFragment dialog;

    CommentErrorListener(CommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
            dialog.progressDialog.dismiss();
        }
        Toast.makeText(BaseApplication.getInstance(), R.string.comment_failed,
                Toast.LENGTH_SHORT).show();
    }
}
