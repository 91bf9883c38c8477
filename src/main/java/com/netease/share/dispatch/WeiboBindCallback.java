/*
 * Completes the Weibo SSO login: WeiboShareHelper.fetchUserInfo creates it with the token, uid and
 * expiry from WeiboSsoCallback. On the user-info reply it builds a full type-1 binding, stores it
 * under "SINA", hands it to ShareReporter and tells the listener; errors report failure, and a
 * null or non-JSON reply reports nothing.
 */
package com.netease.share.dispatch;

import com.netease.share.base.ShareBind;
import com.netease.share.base.ShareReporter;
import com.netease.share.net.ResultCallback;
import com.netease.share.db.ShareBindStore;

import org.json.JSONObject;

// 获取用户信息
class WeiboBindCallback implements ResultCallback {
    final WeiboShareHelper helper;
    final String uid;
    final String token;
    final long expiresTime;

    WeiboBindCallback(WeiboShareHelper helper, String uid, String token, long expiresTime) {
        this.helper = helper;
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof JSONObject) {
            JSONObject user = (JSONObject) result;
            ShareBind bind = new ShareBind(1, uid, token);
            bind.setExpires(expiresTime);
            bind.setName(user.optString("name"));
            // Replaces the uid given to the constructor with the reply's "id" field; a reply
            // without that field leaves the user id as "".
            bind.setUserId(user.optString("id"));
            bind.setDomain("http://weibo.com/" + user.optString("domain"));
            bind.setAvatar(user.optString("profile_image_url"));

            ShareBindStore.insertBind(helper.getActivity(), "SINA", bind);

            new ShareReporter(1, true, 0).setBind(bind);

            if (helper.listener != null) {
                helper.listener.onShareSuccess(bind);
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (helper.listener != null) {
            helper.listener.onShareFailed();
        }
    }
}
