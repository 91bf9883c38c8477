/*
 * Wraps one shared Gson instance behind a lazily created singleton. The parsers return null
 * instead of throwing, and toJson returns an empty string for null.
 */
package com.netease.light.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class GsonUtils {

    private static volatile GsonUtils instance;
    private Gson gson;
    private GsonUtils() {
        gson = new Gson();
    }

    /**
     * This is double-checked locking: the volatile field lets the unlocked first check see only a
     * fully built instance.
     */
    public static GsonUtils getInstance() {
        if (instance == null) {
            synchronized (GsonUtils.class) {
                if (instance == null) {
                    instance = new GsonUtils();
                }
            }
        }
        return instance;
    }

    public <T> T fromJsonElement(JsonElement json, Class<T> cls) {
        T t = null;
        if (json != null) {
            try {
                t = gson.fromJson(json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * Returns null for a null or empty string and for any parse exception, which is only printed.
     */
    public <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                t = gson.fromJson(json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public String toJson(Object obj) {
        String json = "";
        if (obj != null) {
            json = gson.toJson(obj);
        }
        return json;
    }
}
