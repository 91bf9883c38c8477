package com.netease.light.helper;

import android.content.Context;

import com.netease.share.base.ShareBind;

/**
 * One login with a social account's bind, run by LoginTask: the bind, the manager that builds the
 * app account from it, and the listener told of the result.
 */
class ShareLoginCallback {
  final Context context;
  final ShareBind bind;
  final LoginManager manager;
  final AccountListener callback;

  ShareLoginCallback(Context context, ShareBind bind, LoginManager manager, AccountListener callback) {
    this.context = context;
    this.bind = bind;
    this.manager = manager;
    this.callback = callback;
  }
}
