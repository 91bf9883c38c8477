/*
 * Reports that a share platform was bound or unbound, or that it failed, along with the login
 * type.
 */
package com.netease.light.helper;

import android.support.annotation.NonNull;

import com.netease.share.base.ShareBind;

public interface ShareBindListener {

  void onBound(@NonNull ShareBind bind);

  void onUnbound(int loginType);

  void onShareError(int loginType);

}
