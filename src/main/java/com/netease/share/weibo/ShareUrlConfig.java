package com.netease.share.weibo;

import android.content.Context;

import com.netease.share.base.ShareConfig;

public class ShareUrlConfig extends ShareConfig {

  private static ShareUrlConfig instance;
  private Context context;

  public ShareUrlConfig(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * The application Context of the first call is kept, not the Activity; later calls ignore their
   * argument.
   */
  public static ShareUrlConfig getInstance(Context context) {
    if (instance == null) {
      instance = new ShareUrlConfig(context);
    }
    return instance;
  }

  /**
   * The host and path are fixed, so the Context plays no part in the result.
   */
  public String getUserInfoUrl() {
    final StringBuffer sb = new StringBuffer();
    sb.append("https://api.weibo.com").append("/2/users/show.json");
    return sb.toString();
  }
}
