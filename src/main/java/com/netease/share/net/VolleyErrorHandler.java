/*
 * Volley error listener for requestPost that passes the error to the callback's onError, doing
 * nothing when no callback was given.
 */
package com.netease.share.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyErrorHandler implements Response.ErrorListener {
   final ShareRequester client;
   final ResultCallback callback;

   VolleyErrorHandler(ShareRequester client, ResultCallback callback) {
      this.client = client;
      this.callback = callback;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      if(this.callback != null) {
         this.callback.onError(error);
      }

   }
}
