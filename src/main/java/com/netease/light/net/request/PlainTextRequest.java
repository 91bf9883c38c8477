/*
 * GET request that decodes the response body to a String with the charset from Content-Type and
 * delivers it as is. An unsupported charset name becomes a ParseError. Because BaseRequest only
 * turns off caching for POST, these responses can be cached using entries built from their
 * headers.
 */
package com.netease.light.net.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class PlainTextRequest extends BaseRequest<String> {

    public PlainTextRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            Log.i("request response", getUrl());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
