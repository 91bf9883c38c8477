/*
 * Callback told whether a platform login fails or ends with a binding.
 */
package com.netease.share.base;

public interface ShareListener {
  void onShareFailed();

  void onShareSuccess(ShareBind bind);
}
