/*
 * Sends JSON requests through a Volley queue and routes each outcome to a ResultCallback. The
 * shared instance from getInstance builds its queue from the first context passed in, and later
 * contexts are ignored. GET and POST differ only in the HTTP method and the listener classes they
 * use, and both send no body.
 */
package com.netease.share.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.json.JSONObject;

public class ShareRequester {
   private static ShareRequester instance;
   static SchemeRegistry schemeRegistry = new SchemeRegistry();
   public RequestQueue requestQueue;

   static {
      // Registers plain http on port 80 and https on port 443, using a socket factory from
      // SslSocketFactories.
      schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      schemeRegistry.register(new Scheme("https", SslSocketFactories.createSocketFactory(), 443));
   }

   public ShareRequester(Context context) {
      // Volley.newRequestQueue creates and starts the queue at once, so each constructor call
      // starts its own set of dispatcher threads.
      this.requestQueue = Volley.newRequestQueue(context);
   }

   public static ShareRequester getInstance(Context context) {
      if(instance == null) {
         instance = new ShareRequester(context);
      }

      return instance;
   }

   public void requestGet(String url, ResultCallback callback) {
      // The body is null, and the response must parse as a JSON object.
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject)null, new JsonSuccessListener(this, callback), new VolleyErrorListener(this, callback));
      this.requestQueue.add(request);
   }

   public void requestPost(String url, ResultCallback callback) {
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, (JSONObject)null, new JsonSuccessHandler(this, callback), new VolleyErrorHandler(this, callback));
      this.requestQueue.add(request);
   }
}
