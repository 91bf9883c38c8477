/*
 * Configuration handed to Galaxy.initialize by BaseApplication. It answers meta-data lookups for
 * the app key and the channel, reports a session timeout of 0 and ignores event-data callbacks.
 */
package com.netease.light.app;

import android.content.Context;

import com.netease.galaxy.ConfigProvider;
import com.netease.light.util.ScreenUtils;

import java.util.Map;

class GalaxyConfig implements ConfigProvider {

    final BaseApplication application;

    GalaxyConfig(BaseApplication application) {
        this.application = application;
    }

    @Override
    public long getSessionTimeout() {
        return 0;
    }

    @Override
    public String getMetaData(Context context, String key) {
        String value = null;
        if ("APPKEY".equals(key)) {
            value = "YOUR_GALAXY_APP_KEY";
        } else if ("Channel".equals(key)) {
            value = ScreenUtils.getChannel(context);
        }
        // Any key other than "APPKEY" or "Channel" yields null.
        return value;
    }

    @Override
    public void onEventData(Context context, Map map) {
    }
}
