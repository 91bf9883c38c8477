/*
 * Sets the profile-uploaded flag only when the server reports success; otherwise
 * uploadUserInfoIfNeeded uploads again on its next call.
 */
package com.netease.light.helper;

import com.android.volley.Response;
import com.netease.light.io.model.SimpleResponseData;

final class UploadUserInfoListener implements Response.Listener {

  public void onUploaded(SimpleResponseData response) {
    if (response != null && response.isSuccess()) {
      AccountHelper.markUserInfoUploaded();
    }
  }

  @Override
  public void onResponse(Object response) {
    onUploaded((SimpleResponseData) response);
  }

}
