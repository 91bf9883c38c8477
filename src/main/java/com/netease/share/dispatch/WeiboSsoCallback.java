/*
 * Receives the result of the SSO flow started by WeiboShareHelper.authorize. A valid session
 * passes token, uid and expiry to fetchUserInfo to continue the login, an invalid one reports
 * failure to the listener, a cancel does nothing, and an SDK exception only shows its message in a
 * toast.
 */
package com.netease.share.dispatch;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

//微博认证授权回调接口类。
//用户成功授权后，我们就可以获取到该用户的 Access Token 及其相关信息
class WeiboSsoCallback implements WeiboAuthListener {
    final WeiboShareHelper helper;
    
    WeiboSsoCallback(WeiboShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);

        // Nothing is stored on this path; the binding is written only when WeiboBindCallback
        // receives the profile.
        if (accessToken.isSessionValid()) {
            String token = accessToken.getToken();
            String userId = accessToken.getUid();
            long expiresTime = accessToken.getExpiresTime();

            helper.fetchUserInfo(token, userId, expiresTime);
        } else {
            if (helper.listener != null) {
                helper.listener.onShareFailed();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(helper.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
