// Stand-in for the QQ SDK's user-info request (not served); caller share/dispatch/QqShareManager.
// No network: it answers through the main looper with a nickname made from the signed-in openid
// (no picture, so the app keeps its own default avatar).
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId() != null ? token.getOpenId() : "";
        String suffix = openId.length() > 6 ? openId.substring(openId.length() - 6) : openId;
        JSONObject response = new JSONObject();
        try {
            response.put("nickname", "QQ用户" + suffix);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Tencent.post(listener, response);
    }
}
