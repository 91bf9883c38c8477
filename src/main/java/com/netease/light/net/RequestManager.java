/*
 * Keeps one process-wide Volley queue and image loader, built on the first getRequestQueue or
 * addToQueue call and reused after that. Only the first caller's context matters, and it is
 * reduced to the application context before use. init builds the disk-cached queue, an
 * LruImageCache sized from the memory class, and an ImageLoader over both, then starts the queue.
 */
package com.netease.light.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Manages network request queue
 */
public class RequestManager {

    static private RequestManager instance;

    private RequestQueue queue;
    private ImageLoader imageLoader;
    private ImageLoader.ImageCache imageCache;

    private RequestManager(Context context){
        init(context.getApplicationContext());
    }

    public static RequestQueue getRequestQueue(Context context){
        return getInstance(context).queue;
    }

    /**
     * add networking request to queue
     * @param context any runnable context
     * @param request request to enqueue
     */
    public static void addToQueue(Context context, Request request){
        getRequestQueue(context).add(request);
    }

    private void init(Context context){
        queue = RequestQueueFactory.newRequestQueue(context);
        imageCache = new LruImageCache(context);
        imageLoader = new ImageLoader(queue, imageCache);

        queue.start();
    }

    private static RequestManager getInstance(Context context){
        // Later calls return the existing instance, and their context is not used.
        if(instance == null){
            instance = new RequestManager(context);
        }
        return instance;
    }
}
