/*
 * Receives any authorization the Weibo SDK runs while WeiboShareHelper.sendMultiMessage shares,
 * and saves the new token as a type-1 "SINA" binding. Unlike WeiboSsoCallback, it fetches no user
 * info and never calls the share listener; it only shows toasts.
 */
package com.netease.share.dispatch;

import android.os.Bundle;
import android.widget.Toast;

import com.netease.share.base.ShareBind;
import com.netease.share.db.ShareBindStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

// 微博授权回调接口，微博 SDK 会在授权完成后调用该接口。
class WeiboAuthCallback implements WeiboAuthListener {
    final WeiboShareHelper helper;

    WeiboAuthCallback(WeiboShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle bundle) {
        // 从 Bundle 中解析 Token
        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);

        // 保存绑定信息
        ShareBind bind = new ShareBind(1, newToken.getUid(), newToken.getToken());
        bind.setExpires(newToken.getExpiresTime());
        // This binding carries only uid, token and expiry; name, avatar and domain are not filled
        // on this path.
        ShareBindStore.updateOrInsertBind(helper.getActivity(), "SINA", bind);

        Toast.makeText(helper.getActivity(), "onAuthorizeComplete", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(helper.getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
    }
}
