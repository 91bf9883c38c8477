/*
 * Submits user feedback as a form-encoded POST along with the app key, unique id, app version, OS
 * release, channel and device model. It returns the fid value from the JSON reply. The request
 * runs synchronously on the calling thread with 15 second connect and read timeouts. An
 * uninitialized manager, a missing app key, or a network, status or parse error each yields an
 * empty string instead of an exception.
 */
package com.netease.galaxy;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSender {

    static public String sendFeedback(String email, String content) {
        if (!GalaxyManager.isInitialized())
            return "";
        Context context = GalaxyManager.getAppContext();
        String appkey = DeviceInfoUtils.getAppKey(context);
        if (appkey == null || appkey.equals("")) {
            return "";
        }
        String ret = "";
        String url = "http://m.analytics.126.net/fb/feedback";
        // Content is required, while a null email is sent as an empty field.
        if (null == content) {
            return ret;
        }
        if (null == email) {
            email = "";
        }

        HttpPost httpRequest = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", appkey));
        params.add(new BasicNameValuePair("u", DeviceInfoUtils
                .getUniqueId(context)));
        params.add(new BasicNameValuePair("v", DeviceInfoUtils
                .getAppVersionName(context)));
        params.add(new BasicNameValuePair("o", android.os.Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("mid", DeviceInfoUtils
                .getChannel(context)));
        params.add(new BasicNameValuePair("n", email));
        params.add(new BasicNameValuePair("c", content));
        params.add(new BasicNameValuePair("m", android.os.Build.MODEL));

        DefaultHttpClient httpclient = null;
        try {
            // UTF-8 is set explicitly so that non-ASCII feedback text survives form encoding.
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            httpclient = new DefaultHttpClient();
            DeviceInfoUtils.applyProxy(httpclient, context);
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    15000);

            HttpResponse response = httpclient.execute(httpRequest);
            // Only HTTP 200 is examined; any other status leaves the result empty.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String strResult = EntityUtils.toString(response.getEntity());
                if (null != strResult) {
                    try {
                        JSONObject json = new JSONObject(strResult);
                        ret = json.getString("fid");
                        // A fid of err is treated as failure and mapped to the empty result.
                        if (ret.equals("err")) {
                            ret = "";
                        }
                    } catch (JSONException e) {
                    }
                }
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            // Shutting down the connection manager releases the connection whether or not the
            // request succeeded.
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }

        // Ensures callers never receive null.
        if (ret == null)
            ret = "";
        return ret;
    }

}
