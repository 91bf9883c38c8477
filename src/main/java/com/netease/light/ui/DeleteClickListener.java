/*
 * Confirm-button handler for the delete dialog. It dismisses the dialog, then deletes the
 * long-pressed article of CollectFragment. With an account name it queues a server request that
 * carries the fragment's response listeners and a DeleteCallback; without one it runs DeleteTask
 * instead. Both paths end in the fragment's onDeleteFinished.
 */
package com.netease.light.ui;

import android.view.View;

import com.netease.light.app.BaseApplication;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.CollectHelper;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.DataRequest;

class DeleteClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final CollectFragment fragment;

    DeleteClickListener(CollectFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (AccountHelper.hasAccountName(BaseApplication.getInstance())) {
            // Type 0 uses the collect endpoint, and any other type uses the share one.
            String requestUrl = fragment.fragmentType == 0 ? "http://api.example/light/delCollect.html" : "http://api.example/light/delShare.html";
            DataRequest request = new DataRequest(requestUrl,
                    CollectHelper.buildDeleteJson(fragment.articleId), fragment.deleteListener, fragment.deleteErrorListener);
            request.setCallback(new DeleteCallback(this));
            RequestManager.addToQueue(fragment.getActivity(), request);
        } else {
            new DeleteTask(fragment).execute();
        }
    }

}
