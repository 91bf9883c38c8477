package com.netease.galaxy;

/**
 * Keys of the SDK's own preferences file (DeviceInfoUtils.getPreferences).
 */
class PrefKeys {
    /** Time in ms of the last batch the server accepted. */
    static final String lastSendTime = "last_send_time";
}
