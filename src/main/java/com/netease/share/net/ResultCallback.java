/*
 * Receives either the parsed response or the Volley error for one request.
 */
package com.netease.share.net;

public interface ResultCallback {
   void onError(Object error);

   void onSuccess(Object result);
}
