/*
 * Continues a sign-in once a login name arrives: it queues an account-info request whose success
 * and error listeners report back through the callback held in task.
 */
package com.netease.light.helper;

import android.text.TextUtils;

import com.netease.light.net.RequestManager;
import com.netease.light.net.request.AccountInfoRequest;

class LoginTask implements LoginListener {

  final ShareLoginCallback task;

  LoginTask(ShareLoginCallback task) {
    this.task = task;
  }

  @Override
  public void onLogin(String loginName, String loginToken) {
    // An empty login name does nothing, so the callback gets neither success nor failure.
    if (!TextUtils.isEmpty(loginName)) {
      AccountInfoRequest infoRequest = new AccountInfoRequest(loginName,
          new AccountInfoListener(this, loginName),
          new LoginErrorListener(this));
      RequestManager.addToQueue(task.context, infoRequest);
    }
  }

  @Override
  public void onFailure() {
    if (task.callback != null)
      task.callback.onFailure();
  }
}
