/*
 * Posts a caller-supplied string, encrypted by PasswordEncryptor, as the single form field data,
 * and Gson parses the reply into a SimpleResponseData.
 */
package com.netease.light.net.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.netease.light.crypto.PasswordEncryptor;
import com.netease.light.io.model.SimpleResponseData;

import java.util.HashMap;
import java.util.Map;

public class DataRequest extends GsonRequest<SimpleResponseData> {

    private String data;

    public DataRequest(String url, String data, Response.Listener<SimpleResponseData> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, SimpleResponseData.class, listener, errorListener);

        this.data = data;
    }
    @Override
    protected Map<String,String> getParams(){
        Log.i("request getParams ", getUrl());

        String dataString = PasswordEncryptor.encryptPassword(data);
        // An empty result from the encryptor gives null params, so no form body is sent.
        if (!TextUtils.isEmpty(dataString)) {
            Map<String,String> params = new HashMap<String,String>();
            params.put("data", dataString);
            return params;
        } else {
            return null;
        }
    }

}
