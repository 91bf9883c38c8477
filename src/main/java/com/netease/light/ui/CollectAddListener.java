/*
 * Tells the ArticleBottomBar that adding a collect succeeded. A null or unsuccessful reply is
 * ignored with no message.
 */
package com.netease.light.ui;

import com.android.volley.Response;
import com.netease.light.io.model.SimpleResponseData;

class CollectAddListener implements Response.Listener {
    final ArticleBottomBar owner;

    CollectAddListener(ArticleBottomBar owner) {
        this.owner = owner;
    }

    public void handleResponse(SimpleResponseData data) {
        if(data!=null&&data.isSuccess()){
            owner.onCollectAdded();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((SimpleResponseData) response);
    }
}
