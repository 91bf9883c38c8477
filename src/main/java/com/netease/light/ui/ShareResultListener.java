/*
 * Receives share platform binding results for the login dialog. A successful bind logs in with
 * that binding and closes the dialog, while errors and unbinds only show toasts.
 */
package com.netease.light.ui;

import android.support.annotation.NonNull;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.LoginManager;
import com.netease.light.helper.MessageUtils;
import com.netease.light.helper.ShareBindListener;
import com.netease.share.base.ShareBind;

class ShareResultListener implements ShareBindListener {
    final LoginDialogFragment dialog;

    ShareResultListener(LoginDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShareError(int platformId) {
        MessageUtils.showResourceToastIfSet(R.string.ntes_quicklogin_auth_failed);
    }

    @Override
    public void onBound(@NonNull ShareBind shareBind) {
        // The login starts before the dialog is dismissed, so a failed dismiss doesn't stop it.
        LoginManager.getInstance().loginWithBind(BaseApplication.getInstance(), shareBind);
        try {
            // An exception from dismiss is only printed, so the login already started goes on.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbound(int platformId) {
        // Platform ids 2 and 4 each get their own message, and any other id shows nothing.
        if (platformId == 2) {
            MessageUtils.showResourceToastIfSet(R.string.weibo_unbound);
        } else if (platformId == 4) {
            MessageUtils.showResourceToastIfSet(R.string.login_by_netease_disable);
        }
    }
}
