/*
 * Uploads locally stored collects or shares as one encrypted form field, data, and parses the
 * reply into a SimpleResponseData. The request URL decides the kind: the addCollect endpoint
 * uploads type 0 items and the addShare endpoint uploads type 1.
 */
package com.netease.light.net.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.netease.light.crypto.PasswordEncryptor;
import com.netease.light.helper.CollectHelper;
import com.netease.light.io.model.SimpleResponseData;

import java.util.HashMap;
import java.util.Map;

public class AddCollectShareRequest extends GsonRequest<SimpleResponseData> {

    public AddCollectShareRequest(String url, Response.Listener<SimpleResponseData> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, SimpleResponseData.class, listener, errorListener);
    }

    @Override
    protected Map<String,String> getParams(){
        String url = getUrl();
        String json = null;
        // URLs are matched as exact strings; any other URL leaves json null, and that null still
        // goes to encryptPassword.
        if ("http://api.example/light/addCollect.html".equals(url)) {
            json = CollectHelper.buildUploadJsonList(CollectHelper.getCollects(0));
        } else if ("http://api.example/light/addShare.html".equals(url)) {
            json = CollectHelper.buildUploadJsonList(CollectHelper.getCollects(1));
        }

        Log.i("request", getUrl());

        String dataString = PasswordEncryptor.encryptPassword(json);
        // An empty encrypted string gives null params, so Volley sends no form body.
        if(!TextUtils.isEmpty(dataString)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("data", dataString);

            return params;
        } else {
            return null;
        }
    }

}
