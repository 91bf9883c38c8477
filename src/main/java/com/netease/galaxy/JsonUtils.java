package com.netease.galaxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts values into the event JSON without letting a JSONException escape. The value comes first
 * and the key second. A null value leaves the key out.
 */
class JsonUtils {

    static void putValue(JSONObject json, Object value, String key) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }
}
