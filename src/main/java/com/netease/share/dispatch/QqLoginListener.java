/*
 * Receives the result of the QQ login started by QqShareManager.login. A JSON response becomes a
 * type-2 ShareBind built from openid and access_token, with its expiry set. That binding goes to
 * fetchUserInfo, which completes it. An error goes to the manager's stored callback, and a cancel
 * does nothing.
 */
package com.netease.share.dispatch;

import com.netease.share.base.ShareBind;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
  final QqShareManager qqShare;

  QqLoginListener(QqShareManager qqShare) {
    this.qqShare = qqShare;
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onComplete(Object response) {
    if (response instanceof JSONObject) {
      JSONObject jsonResponse = (JSONObject) response;
      if (jsonResponse != null) {
        final String accessToken = jsonResponse
            .optString("access_token");
        final String openId = jsonResponse.optString("openid");
        final String expiresIn = jsonResponse.optString("expires_in");
        // Type 2 is the type isAuthorized looks up. With expires_in 7200 the expiry set below is
        // the current time plus 7,200,000 ms.
        ShareBind bind = new ShareBind(2,
            openId, accessToken);
        // expires_in is in seconds; isBound compares the expiry with the current millisecond time.
        bind.setExpires(System.currentTimeMillis()
            + Long.parseLong(expiresIn) * 1000);
       qqShare.fetchUserInfo(bind);
      }
    }
  }

  @Override
  public void onError(UiError e) {
    if (qqShare.callback != null) {
      qqShare.callback.onShareFailed();
    }
  }

}
