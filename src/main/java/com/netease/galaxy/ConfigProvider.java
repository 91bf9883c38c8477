/*
 * Callbacks the host app supplies for metadata lookup, event data delivery and session timeout.
 */
package com.netease.galaxy;

import android.content.Context;

import java.util.Map;

public interface ConfigProvider {
    String getMetaData(Context context, String key);
    void onEventData(Context context, Map<String, Object> data);
    long getSessionTimeout();
}
