package com.netease.light.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.netease.light.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the response and error listeners until the request is done: a listener made for one request
 * (AvatarUploadListener, ShareCollectListener, ...) has nothing else that keeps it.
 */
public abstract class BaseRequest<T> extends Request<T> {
    private Response.Listener<T> listener;

    public BaseRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.listener = listener;
        if (method == Request.Method.POST) {
            setShouldCache(false);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if(listener != null){
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-agent", NetworkUtils.getUserAgent());
        return headers;
    }

}
