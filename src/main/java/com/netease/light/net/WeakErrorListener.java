package com.netease.light.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;

public class WeakErrorListener implements Response.ErrorListener {

    private WeakReference<Response.ErrorListener> listenerRef;

    public WeakErrorListener(Response.ErrorListener listener){
        listenerRef = new WeakReference<Response.ErrorListener>(listener);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(listenerRef != null && listenerRef.get() != null){
            listenerRef.get().onErrorResponse(error);
        }
    }
}
