/*
 * Adapts a platform's authorization callbacks to the login dialog's ShareBindListener, passing on
 * the bind or an error carrying the platform type.
 */
package com.netease.light.helper;

import com.netease.share.base.ShareBind;
import com.netease.share.base.ShareListener;

/**
 * Passes a social platform's authorization result to the login dialog's listener.
 */
class BindResultListener implements ShareListener {
  /**
   * Platform code from LoginManager: 1 for Weibo, 2 for QQ, 4 for WeChat.
   */
  final int type;
  final ShareBindListener listener;

  BindResultListener(int type, ShareBindListener listener) {
    this.type = type;
    this.listener = listener;
  }

  @Override
  public void onShareSuccess(ShareBind bind) {
    if (listener != null) {
      // A success that brings no bind is reported as an error.
      if (bind != null) {
        listener.onBound(bind);
      } else {
        listener.onShareError(type);
      }
    }
  }

  @Override
  public void onShareFailed() {
    if (listener != null) {
      listener.onShareError(type);
    }
  }
}
