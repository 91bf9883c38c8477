/*
 * Callback that receives the signed-in Account on success, or a failure with no detail.
 */
package com.netease.light.helper;

import com.netease.light.io.model.Account;

public interface AccountListener {

  void onSuccess(Account info);

  void onFailure();

}
