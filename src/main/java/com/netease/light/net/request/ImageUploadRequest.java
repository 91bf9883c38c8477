/*
 * Uploads one image file as the multipart part named img, and delivers the server's reply as a
 * string decoded with the response charset. The entity is built once in the constructor, so the
 * file is chosen when the request is created.
 */
package com.netease.light.net.request;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.netease.light.net.multipart.MultipartRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageUploadRequest extends MultipartRequest<String> {

    private String filePath;

    public ImageUploadRequest(String filePath, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, "http://m.example/api/comments/uploadImg", listener, errorListener);

        this.filePath = filePath;

        // This has to come after filePath is set, because buildEntity calls getFileParams, which
        // reads it.
        buildEntity();

        // With a backoff multiplier of 1 the timeout doubles on each retry: 30000, 60000 and then
        // 120000 ms across the first try and two retries.
        setRetryPolicy(new DefaultRetryPolicy(30000, 2, 1));
    }

    @Override
    public Map<String, File> getFileParams() {
        Map<String, File> fileMap;
        // A null or empty path gives no file part, so the body has no parts.
        if(TextUtils.isEmpty(filePath)){
            fileMap =  Collections.emptyMap();
        } else {
            fileMap = new HashMap<String, File>();
            fileMap.put("img", new File(filePath));
        }
        return fileMap;
    }

    @Override
    public Map<String, String> getStringParams() {
        // No text fields; buildEntity skips a null map.
        return null;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses Volley's parseCharset, which falls back to ISO-8859-1 rather than GsonRequest's
            // UTF-8.
            return Response.success(
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

}
