package com.netease.light.ui;

import com.android.volley.Response;
import com.netease.light.io.model.SimpleResponseData;

/**
 * Tells the bar collecting was cancelled only on a non-null successful response. Failures and null
 * responses are ignored.
 */
class CollectCancelListener implements Response.Listener< SimpleResponseData > {

    final ArticleBottomBar owner;

    CollectCancelListener(ArticleBottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(SimpleResponseData response) {
        handleResponse(response);
    }

    public void handleResponse(SimpleResponseData response) {
        if (response != null && response.isSuccess()) {
            owner.onCollectCancelled();
        }
    }
}
