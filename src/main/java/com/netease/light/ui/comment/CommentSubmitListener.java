/*
 * Submits the text from the comment input when clicked. Without a stored account name, it opens a
 * login dialog instead. With an account, the fragment's data must be set. The click then reads the
 * input, shows the fragment's progress dialog if it is hidden, and passes the content and the
 * caller's listeners to CommentHelper.sendNote. Empty input only shows a warning toast.
 */
package com.netease.light.ui.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.netease.light.R;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.CommentHelper;
import com.netease.light.ui.LoginDialogFragment;

class CommentSubmitListener implements View.OnClickListener {

    final View inputView;
    /**
     * Both listeners go to sendNote unchanged; nothing in this class hides the progress dialog.
     */
    final Response.Listener successListener;
    final Response.ErrorListener errorListener;
    final CommentDialogFragment fragment;

    CommentSubmitListener(CommentDialogFragment fragment, View inputView, Response.Listener successListener,
        Response.ErrorListener errorListener) {
        this.fragment = fragment;
        this.inputView = inputView;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(View v) {
        if (!AccountHelper.hasAccountName(fragment.getActivity())) {
            LoginDialogFragment login = new LoginDialogFragment();
            login.show(fragment.getFragmentManager(), login.getClass().getName());
        } else if (fragment.data != null) {
            EditText text = (EditText)inputView.findViewById(R.id.input);
            String content = text.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // The check avoids calling show on an already visible dialog; the note is still
                // sent on every click that has text.
                if (!fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.show();
                }
                CommentHelper
                    .sendNote(fragment.getActivity(), fragment.data, content, successListener, errorListener);
            } else {
                Toast.makeText(fragment.getActivity(), R.string.error_input_empty_warning, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
