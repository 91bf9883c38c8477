package com.netease.light.helper;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.RefreshAccountEvent;
import com.netease.light.io.model.Account;

/**
 * Ends a social login as the e-mail login ends: the saved account's collects and shares are
 * uploaded and the screens showing the account are refreshed.
 */
class SocialLoginListener implements AccountListener {

  @Override
  public void onSuccess(Account info) {
    MessageUtils.showResourceToastIfSet(R.string.tip_login);
    CollectHelper.requestUpload(0, BaseApplication.getInstance());
    CollectHelper.requestUpload(1, BaseApplication.getInstance());
    BusProvider.getInstance().post(new RefreshAccountEvent(info));
  }

  @Override
  public void onFailure() {
    MessageUtils.showResourceToastIfSet(R.string.ntes_quicklogin_auth_failed);
  }
}
