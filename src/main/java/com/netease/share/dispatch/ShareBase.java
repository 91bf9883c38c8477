/*
 * Base class for the platform share helpers, giving a default shareMessage, a check of a stored
 * binding and a transaction-id helper.
 */
package com.netease.share.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.share.base.ShareBind;
import com.netease.share.db.ShareBindStore;

public class ShareBase {

  /**
   * Shares through the platform; each platform's helper overrides it. ShareBase itself shares
   * nothing and returns false.
   */
  public boolean shareMessage(int scene, String title, String text, String imageUrl, Bitmap image,
      Bitmap thumbnail, String localImagePath, String targetUrl, String appName) {
    return false;
  }

  public boolean isBound(Context context, String key, int type) {
    final ShareBind bind = ShareBindStore.findBind(context, key, type);
    // True only when a binding exists, its access token is non-empty and its expiry in epoch
    // milliseconds is still in the future.
    return (bind != null && 
        !TextUtils.isEmpty(bind.getAccessToken())) && 
         bind.getExpires() > System.currentTimeMillis();
  }
  
  public String appendTimestamp(String transaction){
    // Appends the current epoch milliseconds to the prefix, so img becomes img followed by those
    // digits; a null prefix gives the digits alone.
    return (transaction==null)?String.valueOf(System.currentTimeMillis()):(transaction+System.currentTimeMillis());
  }
}
