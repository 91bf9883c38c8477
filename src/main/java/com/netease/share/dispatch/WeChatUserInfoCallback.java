/*
 * Last step of the WeChat login: adds nickname and avatar to the binding from WeChatTokenCallback,
 * stores it under "WX" and reports success. An HTTP error reports failure, and a null or non-JSON
 * reply reports nothing.
 */
package com.netease.share.dispatch;

import com.netease.share.base.ShareBind;
import com.netease.share.net.ResultCallback;
import com.netease.share.db.ShareBindStore;

import org.json.JSONObject;

class WeChatUserInfoCallback implements ResultCallback {
    final WeChatShare wechat;
    final ShareBind bind;

    WeChatUserInfoCallback(WeChatShare wechat, ShareBind bind) {
        this.wechat = wechat;
        this.bind = bind;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof JSONObject) {
            JSONObject user = (JSONObject) result;

            bind.setName(user.optString("nickname"));
            bind.setAvatar(user.optString("headimgurl"));

            // Stored under the same "WX" key that WeChatShare.isBound reads.
            ShareBindStore.insertBind(wechat.getContext(), "WX", bind);

            if (wechat.listener != null) {
                wechat.listener.onShareSuccess(bind);
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (wechat.listener != null) {
            wechat.listener.onShareFailed();
        }
    }
}
