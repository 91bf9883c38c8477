/*
 * Decodes the response body with the charset named in Content-Type, or UTF-8 if there is none, and
 * parses it with Gson into the class given at construction. The result reaches the listener
 * through BaseRequest. An optional ParsedCallback gets the parsed object first, inside
 * parseNetworkResponse, so it runs on Volley's worker thread before delivery.
 */
package com.netease.light.net.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.protocol.HTTP;

public class GsonRequest<T> extends BaseRequest<T> {

    /**
     * The target type for Gson; AccountInfoRequest passes Account.class even though it extends
     * this class raw.
     */
    private Class<T> clazz;

    private ParsedCallback callback;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.clazz = clazz;
    }

    /**
     * if Content-Type in headers is "text/html; charset=utf-8", returns utf-8 instead of ISO-8859-1
     * @param headers headers from NetworkResponse
     * @return charset
     */
    public static String parseCharset(Map<String, String> headers){
        String contentType = headers.get(HTTP.CONTENT_TYPE);
        if (contentType != null) {
            // For example, "text/html; charset=gbk" splits into "text/html" and " charset=gbk".
            // The loop skips index 0, trims the rest and returns "gbk".
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                // A parameter that does not split into exactly two pieces, such as "charset=" with
                // no value, is skipped.
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return "UTF-8";
    }

    // optional callback when the response has been parsed.
    public void setCallback(ParsedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            final String charset = parseCharset(response.headers);
            String json = new String(response.data, charset);

			Log.i("request response", getUrl());
            T parsed = new Gson().fromJson(json, clazz);

            // The callback is raw, so it takes the parsed object whatever its type.
            if (callback != null) {
                callback.onParsed(parsed);
            }

            return Response.success(
                    parsed,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only an unsupported charset name is turned into a ParseError at this point.
            return Response.error(new ParseError(e));
        }
    }
}
