/*
 * Finishes a login once the account-info request answers; the response is cast to Account and
 * handled in onAccountLoaded.
 */
package com.netease.light.helper;

import android.text.TextUtils;

import com.android.volley.Response;
import com.netease.light.io.model.Account;

class AccountInfoListener implements Response.Listener {

  final LoginTask parent;
  final String accountName;

  AccountInfoListener(LoginTask parent, String accountName) {
    this.parent = parent;
    this.accountName = accountName;
  }

  public void onAccountLoaded(Account account) {
    // When no callback is set, nothing is saved, uploaded or reported.
    if (parent.task.callback != null) {

      // A missing account or head image means the profile is rebuilt locally from the name and
      // binding and then uploaded; otherwise it counts as already uploaded.
      if (account == null || TextUtils.isEmpty(account.getHead())) {
        account = parent.task.manager.buildAccount(accountName, parent.task.bind);
        AccountHelper.uploadAccount(parent.task.context, account);
      } else {
        AccountHelper.markUserInfoUploaded();
      }

      AccountHelper.saveAccount(parent.task.context, account);
      parent.task.callback.onSuccess(account);
    }
  }

  @Override
  public void onResponse(Object response) {
    onAccountLoaded((Account) response);
  }
}
