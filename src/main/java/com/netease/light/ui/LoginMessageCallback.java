/*
 * Handles login API result messages on the fragment's handler. Code 106 saves a basic account and
 * queues an account-info request that the fragment answers. Code 406 reports a bad account or
 * password, and any other code is shown as a network problem. Every message is reported as
 * handled.
 */
package com.netease.light.ui;

import android.os.Handler;
import android.os.Message;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.MessageUtils;
import com.netease.light.io.model.Account;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.AccountInfoRequest;
import com.netease.loginapi.NEConfig;

class LoginMessageCallback implements Handler.Callback {
    final LoginFragment fragment;
    LoginMessageCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 106: {
                // 登录成功后将用户信息保存到本地
                Account account = new Account();
                // getAccountName replaces a name typed without "@" with the configured user name
                // plus the fixed suffix.
                account.setAccountName(fragment.getAccountName());
                account.setNick(NEConfig.getUserName());
                account.setLoginType(1000);
                AccountHelper.saveAccount(BaseApplication.getInstance(), account);

                // 请求用户信息
                RequestManager.addToQueue(fragment.getActivity(), new AccountInfoRequest(account.getAccountName(), fragment, fragment));
                break;
            }
            case 406:
                MessageUtils.showResourceToastIfSet(R.string.login_error_invalid_account_password);
                fragment.dismissProgress();
                break;
            // Both failure branches hide the progress dialog. On success it stays up until
            // onLoginSuccess closes the activity.
            default:
                MessageUtils.showResourceToastIfSet(R.string.tip_no_network);
                fragment.dismissProgress();
        }
        return true;
    }
}
