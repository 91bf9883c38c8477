/*
 * Builds a started Volley RequestQueue that caches responses on disk in a folder under the
 * external cache directory, capped at 200*1024*1024 = 209715200 bytes. Requests go through a
 * HurlStack unless the caller passes its own stack.
 */
package com.netease.light.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

class RequestQueueFactory {

    public static RequestQueue newRequestQueue(Context context){
        return newRequestQueue(context, null);
    }

    public static RequestQueue newRequestQueue(Context context, HttpStack httpStack){
        File cacheDir = new File(context.getExternalCacheDir(), "netease_light_volley");

        if(httpStack == null){
            httpStack = new HurlStack();
        }

        BasicNetwork network = new BasicNetwork(httpStack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, 200*1024*1024), network);

        queue.start();
        return queue;
    }
}
