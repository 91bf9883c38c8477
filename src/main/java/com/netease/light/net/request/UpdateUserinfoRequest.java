/*
 * Posts the user's updated profile, serialized by Gson from the given parameter object and
 * encrypted by PasswordEncryptor, as the form field data. Gson parses the reply into a
 * SimpleResponseData.
 */
package com.netease.light.net.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.netease.light.crypto.PasswordEncryptor;
import com.netease.light.io.model.SimpleResponseData;
import com.netease.light.io.model.UpdateUserinfoParam;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserinfoRequest extends GsonRequest<SimpleResponseData> {

    private String json;

    public UpdateUserinfoRequest(UpdateUserinfoParam param, Response.Listener<SimpleResponseData> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "http://l.example/light/updateUserinfo.html", SimpleResponseData.class, listener, errorListener);

        // Serialized once here, so changes made to param after construction are not sent.
        this.json = new Gson().toJson(param);
    }

    @Override
    protected Map<String,String> getParams(){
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
