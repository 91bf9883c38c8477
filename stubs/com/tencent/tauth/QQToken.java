// Stand-in for the QQ SDK's session (not served): what Tencent.getQQToken() hands to
// connect.UserInfo in share/dispatch/QqShareManager. It holds the app id and the signed-in openid.
package com.tencent.tauth;

public class QQToken {
    final String appId;
    String openId;

    QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }
}
