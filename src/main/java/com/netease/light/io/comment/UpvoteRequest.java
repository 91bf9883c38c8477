/*
 * Sends an upvote for one post, identified by tid and pid in the URL path, as a form-encoded POST.
 * The request carries no-cache headers, an AES-encrypted token parameter with the device id, and
 * an optional encrypted fingerprint. Errors go to PrintingErrorListener, and results reach
 * onUpvoted through deliverResponse.
 */
package com.netease.light.io.comment;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.collect.Maps;
import com.netease.light.crypto.AesCipher;
import com.netease.light.util.Encrypt;
import com.netease.loginapi.NEConfig;

import java.util.Map;

public class UpvoteRequest extends Request<Boolean> {

    private String fingerprint;

    public UpvoteRequest(String tid, String pid, String fingerprint) {
        // tid and pid are inserted into the path as given, without encoding.
        super(Method.POST, String.format("http://comment.news.portal.example/reply/upvote/%s/%s", tid, pid), new PrintingErrorListener());
        this.fingerprint = fingerprint;
    }

    /**
     * Empty by default; a subclass overrides it to react to the delivered result.
     */
    protected void onUpvoted(Boolean resp) {

    }

    @Override
    protected void deliverResponse(Boolean resp) {
        onUpvoted(resp);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = Maps.newHashMap();
        headers.put("Referer", "http://www.portal.example/");
        headers.put("Pragma", "no-cache");
        headers.put("Cache-Control", "no-cache");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = Maps.newHashMap();
        String token = NEConfig.getToken();
        // The token is embedded as is; the concatenated string is never empty, so the check below
        // depends only on id and key.
        String tokenParam = "token=" + token + "&encryptResult=0";
        String id = NEConfig.getId();
        String key = NEConfig.getKey();
        if (!TextUtils.isEmpty(tokenParam) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(key)) {
            try {
                // The hex key from NEConfig is decoded to bytes and the ciphertext is sent as hex.
                // Any exception leaves out both tokenParam and deviceId, but the request is still
                // sent.
                byte[] tokenParamAesBytes = AesCipher.encryptAes(tokenParam.getBytes("UTF-8"), AesCipher.hexToBytes(key));
                params.put("tokenParam", AesCipher.bytesToHex(tokenParamAesBytes));
                params.put("deviceId", id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty fingerprint leaves out both fingerprint fields.
        if (!TextUtils.isEmpty(fingerprint)) {
            params.put("fingerprint", Encrypt.encryptText(fingerprint));
            params.put("fingerprintType", "android");
        }
        return params;
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse networkResponse) {
        return null;
    }
}
