package com.netease.light.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.netease.light.net.WeakErrorListener;
import com.netease.light.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the response and error listeners through weak references.
 */
public abstract class BaseRequest<T> extends Request<T> {
    private WeakReference<Response.Listener<T>> listenerRef;

    public BaseRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, new WeakErrorListener(errorListener));

        listenerRef = new WeakReference<Response.Listener<T>>(listener);
        if (method == Request.Method.POST) {
            setShouldCache(false);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if(listenerRef != null && listenerRef.get() != null){
            listenerRef.get().onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-agent", NetworkUtils.getUserAgent());
        return headers;
    }

}
