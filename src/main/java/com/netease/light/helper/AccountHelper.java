/*
 * Keeps the signed-in account in a static cache that is backed by the "account_info" preferences,
 * and keeps a separate flag saying whether the profile has reached the server. getAccount fills
 * the cache lazily through loadAccount. The other getters read the cache when it exists and
 * otherwise read preferences without filling it. Save methods change the cached object only when
 * it exists, and they write the same values to preferences, so a later load sees them.
 * uploadAccount queues a server request, and its listener sets the uploaded flag when the server
 * reports success.
 */
package com.netease.light.helper;

import android.content.Context;
import android.text.TextUtils;

import com.netease.light.app.BaseApplication;
import com.netease.light.io.model.Account;
import com.netease.light.io.model.UpdateUserinfoParam;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.UpdateUserinfoRequest;
import com.netease.light.util.PrefsUtil;

public class AccountHelper {

  /**
   * Null until loadAccount or resetAccount assigns it; while it is null, the getters fall back to
   * preferences.
   */
  private static Account account;

  public static Account getAccount(Context context) {
    if (account == null) {
      loadAccount(context);
    }
    return account;
  }

  /**
   * Returns the text before the first @, the whole name when there is no @, and "" for null or
   * empty input; for example "a@b" gives "a".
   */
  public static String trimEmailSuffix(String accountName) {
    String email;
    if (TextUtils.isEmpty(accountName)) {
      email = "";
    } else {
      int at = accountName.indexOf("@");
      email = at == -1 ? accountName : accountName.substring(0, at);
    }
    return email;
  }

  /**
   * Merges only the non-empty fields and a login type other than 0, so a partial Account never
   * blanks stored values; null info is ignored.
   */
  public static void saveAccount(Context context, Account info) {
    if (info != null) {
      if (!TextUtils.isEmpty(info.getAccountName())) {
        if (account != null) account.setAccountName(info.getAccountName());
        PrefsUtil.put(context, "account_info",
                "accountName", info.getAccountName());
      }
      if (!TextUtils.isEmpty(info.getNick())) {
        if (account != null) account.setNick(info.getNick());
        saveNick(context, info.getNick());
      }
      if (!TextUtils.isEmpty(info.getHead())) {
        if (account != null) account.setHead(info.getHead());
        saveHead(context, info.getHead());
      }
      // A login type of 0 is the stored default, so it is treated as "not given" and skipped.
      if (info.getLoginType()  != 0) {
        if (account != null) account.setLoginType(info.getLoginType());
        PrefsUtil.put(context, "account_info",
            "login_type", info.getLoginType());
      }
    }
  }

  public static void saveNick(Context context, String nick) {
    if (account != null)
      account.setNick(nick);
    PrefsUtil.put(context, "account_info", "nickname", nick);
  }

  public static boolean isUserInfoUploaded() {
    return PrefsUtil.get(BaseApplication.getInstance(), "upload_user_info_success", false);
  }

  public static void markUserInfoUploaded() {
    PrefsUtil.put(BaseApplication.getInstance(), "upload_user_info_success", true);
  }

  /**
   * Always replaces the cache with a fresh Account. An empty stored name means no user is signed
   * in, so the stored fields are wiped instead of read.
   */
  public static void loadAccount(Context context) {
    account = new Account();
    String name = PrefsUtil.get(context, "account_info",
            "accountName", "");
    if (TextUtils.isEmpty(name)) {
      resetAccount(context);
    } else {
      account.setAccountName(name);
      account.setNick(loadNick(context));
      account.setHead(loadHead(context));
      account.setLoginType(loadLoginType(context));
    }
  }

  /**
   * Sends the name, nick and head only when info has an account name; on success
   * UploadUserInfoListener calls markUserInfoUploaded.
   */
  public static void uploadAccount(Context context, Account info) {
    if (info != null && !TextUtils.isEmpty(info.getAccountName())) {
      UpdateUserinfoParam param = new UpdateUserinfoParam();
      param.setUserid(info.getAccountName());
      param.setNickName(info.getNick());
      param.setHeadImg(info.getHead());
      RequestManager.addToQueue(context, new UpdateUserinfoRequest(param,
          new UploadUserInfoListener(), null));
    }
  }

  public static void saveHead(Context context, String head) {
    if (account != null)
      account.setHead(head);
    PrefsUtil.put(context, "account_info", "profile_url", head);
  }

  /**
   * When nothing is cached, this reads preferences and leaves the cache null, so each call goes to
   * preferences until a load happens.
   */
  public static String getNick(Context context) {
    return account != null ? account.getNick() : loadNick(context);
  }

  public static void clearUserInfoUploadFlag() {
    PrefsUtil.remove(BaseApplication.getInstance(), "upload_user_info_success");
  }

  public static String getHead(Context context) {
    return account != null ? account.getHead() : loadHead(context);
  }

  public static String getAccountName(Context context) {
    return account == null ? loadAccountName(context) : account.getAccountName();
  }

  /**
   * True when the cached name is non-empty, or, when nothing is cached, when the stored name is
   * non-empty.
   */
  public static boolean hasAccountName(Context context) {
    return !TextUtils.isEmpty(account == null ? loadAccountName(context):account.getAccountName());
  }

  /**
   * Leaves an empty Account cached rather than null, so getAccount does not reload from
   * preferences until loadAccount runs again; the upload flag is not cleared here.
   */
  public static void resetAccount(Context context) {
    account = new Account();
    PrefsUtil.clear(context, "account_info", new String[]{
        "accountName",
        "nickname",
        "profile_url",
        "login_type"
    });
  }

  /**
   * Uploads only while the flag is unset. The account is loaded through the application instance,
   * while the request is queued with the given context.
   */
  public static void uploadUserInfoIfNeeded(Context context) {
    if (!isUserInfoUploaded()) {
      uploadAccount(context, getAccount(BaseApplication.getInstance()));
    }
  }

  private static String loadNick(Context context) {
    return PrefsUtil.get(context, "account_info", "nickname", "");
  }

  private static String loadHead(Context context) {
    return PrefsUtil.get(context, "account_info", "profile_url","");
  }

  private static int loadLoginType(Context context) {
    return PrefsUtil.get(context, "account_info", "login_type",0 );
  }

  private static String loadAccountName(Context context) {
    return PrefsUtil.get(context, "account_info", "accountName", "");
  }

}
