package com.netease.light.helper;

import android.app.Activity;
import android.content.Context;

import com.netease.light.app.BaseApplication;
import com.netease.light.io.model.Account;
import com.netease.share.base.ShareBind;
import com.netease.share.dispatch.QqShareManager;
import com.netease.share.dispatch.WeChatShare;
import com.netease.share.dispatch.WeiboShareHelper;

/**
 * Logs in with a social account: asks the platform (QQ, Weibo, WeChat) to authorize, which stores a
 * bind and hands it to the login dialog's listener; the listener then logs in with the bind, which
 * loads or creates the app account for it.
 */
public class LoginManager {
  /** Placeholders, like the platforms' app ids set in BaseApplication. */
  private static final String WEIBO_REDIRECT_URL = "http://www.app.example/light";
  private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

  private static LoginManager instance;

  public static LoginManager getInstance() {
    if (instance == null) {
      instance = new LoginManager();
    }
    return instance;
  }

  public void loginQq(Activity activity, ShareBindListener listener) {
    QqShareManager.getInstance(activity).login(new BindResultListener(2, listener));
  }

  public void loginSina(Activity activity, ShareBindListener listener) {
    WeiboShareHelper.getInstance(activity).authorize(WEIBO_REDIRECT_URL, new BindResultListener(1, listener));
  }

  public void loginWeChat(ShareBindListener listener) {
    WeChatShare.getInstance(BaseApplication.getInstance()).authorize(WECHAT_APP_SECRET,
        new BindResultListener(4, listener));
  }

  /**
   * Loads the app account of the bind's user from the server; without a stored avatar, the account
   * is made from the bind and uploaded. The account is saved and the login ends through
   * SocialLoginListener.
   */
  public void loginWithBind(Context context, ShareBind bind) {
    ShareLoginCallback task = new ShareLoginCallback(context, bind, this, new SocialLoginListener());
    new LoginTask(task).onLogin(getAccountName(bind), bind.getAccessToken());
  }

  /**
   * The app account name of a social user: the platform type and the user's id on it, such as
   * "2_1234" for QQ.
   */
  String getAccountName(ShareBind bind) {
    return bind.getType() + "_" + bind.getUserId();
  }

  /**
   * The app account of a bind: its name, the user's name and avatar on the platform, and the
   * platform type as the login type.
   */
  Account buildAccount(String accountName, ShareBind bind) {
    Account account = new Account();
    account.setAccountName(accountName);
    account.setNick(bind.getName());
    account.setHead(bind.getAvatar());
    account.setLoginType(bind.getType());
    return account;
  }
}
