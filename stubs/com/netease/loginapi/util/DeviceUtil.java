package com.netease.loginapi.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the login SDK's device helper (a sign-in service): the device facts the login
 * requests carry, read from the platform. A fact the platform withholds is sent empty.
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id != null ? id : getAndroidId(context);
        } catch (RuntimeException e) {
            return getAndroidId(context);
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * The JSON body of a login POST: the method name and the device facts.
     */
    public static String getJsonDeviceInfo(Context context, String method) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("method", method);
        json.put("imei", getDeviceId(context));
        json.put("androidid", getAndroidId(context));
        json.put("macaddr", getMacAddress(context));
        json.put("model", getDeviceType());
        json.put("os", "android");
        json.put("osver", Build.VERSION.RELEASE);
        return json.toString();
    }
}
