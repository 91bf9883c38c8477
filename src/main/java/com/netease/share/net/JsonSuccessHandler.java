/*
 * Volley success listener for requestPost that casts the response to a JSONObject and passes it to
 * onSuccess, doing nothing when no callback was given.
 */
package com.netease.share.net;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonSuccessHandler implements Response.Listener {
   final ShareRequester client;
   final ResultCallback callback;

   JsonSuccessHandler(ShareRequester client, ResultCallback callback) {
      this.client = client;
      this.callback = callback;
   }

   public void deliver(JSONObject response) {
      if(this.callback != null) {
         this.callback.onSuccess(response);
      }

   }

   @Override
   public void onResponse(Object response) {
      this.deliver((JSONObject)response);
   }
}
