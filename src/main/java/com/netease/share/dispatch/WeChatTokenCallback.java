/*
 * Handles the token reply in the WeChat login: builds a type-4 binding from the JSON and passes it
 * to fetchUserInfo. An HTTP error tells the listener, while a null or non-JSON success does
 * nothing.
 */
package com.netease.share.dispatch;

import com.netease.share.base.ShareBind;
import com.netease.share.net.ResultCallback;

import org.json.JSONObject;

class WeChatTokenCallback implements ResultCallback {
    final WeChatShare wechat;

    WeChatTokenCallback(WeChatShare wechat) {
        this.wechat = wechat;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof JSONObject) {
            JSONObject token = (JSONObject) result;

            ShareBind bind = new ShareBind(4);
            bind.setAccessToken(token.optString("access_token"));
            // expires_in 以秒为单位
            bind.setExpires(System.currentTimeMillis() + token.optLong("expires_in") * 1000);
            bind.setRefreshToken(token.optString("refresh_token"));
            bind.setUserId(token.optString("openid"));

            wechat.fetchUserInfo(bind);
        }
    }

    @Override
    public void onError(Object error) {
        if (wechat.listener != null) {
            wechat.listener.onShareFailed();
        }
    }
}
