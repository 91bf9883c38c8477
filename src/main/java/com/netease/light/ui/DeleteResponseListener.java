/*
 * Turns a delete response into a result for CollectFragment. Only a non-null response that reports
 * success counts as deleted; a null or failed response shows the failure toast.
 */
package com.netease.light.ui;

import com.android.volley.Response;
import com.netease.light.io.model.SimpleResponseData;

class DeleteResponseListener implements Response.Listener<SimpleResponseData> {
    final CollectFragment fragment;

    DeleteResponseListener(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SimpleResponseData data) {
        if (data != null && data.isSuccess()) {
            fragment.onDeleteFinished(true);
        } else {
            fragment.onDeleteFinished(false);
        }
    }
}
