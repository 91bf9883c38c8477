/*
 * Completes a QQ login after the user-info request. It copies the nickname and avatar into the
 * pending binding, stores it under key QQ through ShareBindStore and reports success to the
 * manager's callback. A cancel or an error reports failure instead.
 */
package com.netease.share.dispatch;

import com.netease.share.base.ShareBind;
import com.netease.share.db.ShareBindStore;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
  final ShareBind bind;
  final QqShareManager qqShare;

  QqUserInfoListener(QqShareManager qqShare,ShareBind newBind) {
    this.qqShare = qqShare;
    this.bind = newBind;
  }

  @Override
  public void onCancel() {
    if (qqShare.callback != null) {
      qqShare.callback.onShareFailed();
    }
  }

  @Override
  public void onComplete(Object response) {
    if (response instanceof JSONObject) {
      JSONObject jsonResponse = (JSONObject) response;
      if (jsonResponse != null) {
        final String nickName = jsonResponse.optString("nickname");
        // Uses figureurl_qq_2 whenever that key exists and falls back to figureurl_qq_1; optString
        // gives an empty string if that key is absent.
        final String avatar = (jsonResponse.has("figureurl_qq_2")) ? jsonResponse
            .optString("figureurl_qq_2") : jsonResponse
            .optString("figureurl_qq_1");
        bind.setName(nickName);
        bind.setAvatar(avatar);

        ShareBindStore.insertBind(qqShare.getActivity(), "QQ",
            bind);
        if (qqShare.callback != null) {
          qqShare.callback.onShareSuccess(bind);
        }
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
