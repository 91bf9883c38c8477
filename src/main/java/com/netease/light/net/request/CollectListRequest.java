/*
 * Fetches the server's list of collects of one type by POST, then passes the JSON to the given
 * SyncTask through ProviderSyncRequest. Provider operations are always applied here, because the
 * constructor passes true. The body is one form field, data: the collect-list query for
 * collectType, AES-encrypted with a fixed key and encoded to a string by Encrypt.
 */
package com.netease.light.net.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.netease.light.app.BaseApplication;
import com.netease.light.crypto.AesCipher;
import com.netease.light.helper.CollectHelper;
import com.netease.light.io.SyncTask;
import com.netease.light.io.model.Collect;
import com.netease.light.util.Encrypt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectListRequest extends ProviderSyncRequest<Collect> {

    private int collectType;

    public CollectListRequest(int collectType, String url, SyncTask<Collect> parser, Response.Listener<List<Collect>> listener, Response.ErrorListener errorListener) {
        // The application instance supplies the context, so callers don't pass one.
        super(BaseApplication.getInstance(), Method.POST, parser, url, true, listener, errorListener);

        this.collectType = collectType;
    }

    @Override
    protected Map<String,String> getParams(){
        String paramStr = CollectHelper.buildCollectListRequest(this.collectType);
        Log.i("request getParams ",getUrl());

        String aesData = null;
        try {
            // If encoding or encryption throws, params are null and the request goes out with no
            // form body.
            aesData = Encrypt.encodeToString(AesCipher.encryptAes(paramStr.getBytes("UTF-8"), "AES_KEY_HERE_16B".getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // An empty encoded string has the same result: null params and no body.
        if(!TextUtils.isEmpty(aesData)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("data", aesData);
            return params;
        } else {
            return null;
        }
    }

}
