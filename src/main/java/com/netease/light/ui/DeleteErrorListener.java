/*
 * Reports any network error from a delete request to CollectFragment as a failed delete, which
 * shows the failure toast.
 */
package com.netease.light.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteErrorListener implements Response.ErrorListener {
    final CollectFragment fragment;

    DeleteErrorListener(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onDeleteFinished(false);
    }
}
