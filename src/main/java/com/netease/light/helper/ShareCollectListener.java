/*
 * Records a successful upload by setting the preference flag for the table chosen by type, where 1
 * means shares.
 */
package com.netease.light.helper;

import com.android.volley.Response;
import com.netease.light.io.model.SimpleResponseData;

final class ShareCollectListener implements Response.Listener {

  final int type;

  ShareCollectListener(int type) {
    this.type = type;
  }

  public void onUploaded(SimpleResponseData response) {
    // A null or unsuccessful response leaves the flag unset, so syncIfNeeded will queue the upload
    // again.
    if (response != null && response.isSuccess()) {
      if (type == 1) {
        CollectHelper.setShareUploaded(true);
      } else {
        CollectHelper.setCollectUploaded(true);
      }
    }
  }

  @Override
  public void onResponse(Object response) {
    onUploaded((SimpleResponseData) response);
  }

}
