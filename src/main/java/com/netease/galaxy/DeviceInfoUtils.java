/*
 * Collects device, app, locale and network facts from Android system services, builds them into a
 * JSON request body, and posts string bodies over HTTP. buildRequestJson is the hub: it calls the
 * individual getters, passes identifiers through AesCipher.encode, and writes each value under a
 * short key via JsonUtils. doHttpPost sends such a body, routed through a proxy that getProxyHost
 * picks from the mobile APN when Wi-Fi is not the active network. Most getters swallow exceptions
 * and return an empty string, null, 0 or "unknown", so callers must tolerate missing values. The
 * only shared state is the static preferred-APN URI.
 */
package com.netease.galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Stateless static helpers; the suppression covers the deprecated Apache HTTP client and
 * deprecated platform calls used below.
 */
@SuppressWarnings("deprecation")
class DeviceInfoUtils {

    /**
     * Content URI of the preferred APN row, read by getProxyHost when the APN name alone does not
     * select a proxy.
     */
    static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns null when the package name is empty or the package is not installed, because
     * getPackageInfo then yields null.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo pi = getPackageInfo(context, packageName);
        return pi != null ? pi.versionName : null;
    }

    /**
     * Returns "1" only for an HTTP 200 reply; any other status, timeout or exception leaves the
     * result null, so callers test for null rather than catching errors.
     */
    static String doHttpPost(Context context, String url, String data) {
        String ret = null;
        if (Logger.debugEnabled) {
            Logger.logDebug("doHttpPost data=" + data);
        }
        DefaultHttpClient httpClient = null;
        try {
            HttpPost post = new HttpPost(url);
            BasicHttpParams httpParams = new BasicHttpParams();
            // Gives up after 3 seconds when connecting and after 5 seconds of silence while
            // reading the reply.
            HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);
            // A fresh client is built per call and torn down in the finally block, so no
            // connection state carries over between posts.
            httpClient = new DefaultHttpClient(httpParams);
            // Must run before execute so the proxy route, or its removal, applies to this request.
            applyProxy(httpClient, context);// Use proxy if need
            // The body is sent as UTF-8 text; no content type is set here.
            StringEntity entity = new StringEntity(data, "UTF-8");
            post.setEntity(entity);
            HttpResponse response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                ret = "1";
            }
        } catch (ClientProtocolException e) {
            // connection manager is shut down in finally
        } catch (IOException e) {
            // connection manager is shut down in finally
        } catch (Exception e) {
            // connection manager is shut down in finally
        } finally {
            if (httpClient != null) {
                try {
                    // Shutting down releases the client's sockets on success and failure alike; an
                    // error during shutdown is ignored so it cannot hide the result.
                    httpClient.getConnectionManager().shutdown();
                } catch (Exception ie) {
                }
            }
        }
        if (Logger.debugEnabled) {
            Logger.logInfo("[" + ret + "]" + url);
        }
        return ret;
    }

    /**
     * Null or empty input is returned unchanged; a non-empty value is replaced by its AesCipher
     * encoding, or by "" if encoding throws, so the raw value is never returned on failure.
     */
    static String encryptString(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                value = AesCipher.encode(value);
            } catch (Exception e) {
                e.printStackTrace();
                value = "";
            }
        }
        return value;
    }

    /**
     * The three values are joined by plain string concatenation before encoding, so a null
     * argument contributes the text "null"; for example imei null, mac "aa", aid "bb" encodes
     * "nullaabb". Any failure yields "".
     */
    static String hashDeviceIds(String imei, String mac, String aid) {
        String value = "";
        try {
            String strToHash = imei + mac + aid;
            value = AesCipher.encode(strToHash);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * A non-null host becomes an HTTP proxy on port 80; otherwise the proxy parameter is removed
     * so a route set earlier on the same client does not linger.
     */
    static void applyProxy(HttpClient httpClient, Context context) {
        if (httpClient != null) {
            String proxy = getProxyHost(context);
            if (proxy != null) {
                HttpHost proxyHost = new HttpHost(proxy, 80, "http");
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
            } else {
                httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a missing service or
     * any exception gives false.
     */
    static boolean isNetworkConnected(Context context) {
        boolean ret = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            ret = connectivityManager.getActiveNetworkInfo() != null ? connectivityManager
                    .getActiveNetworkInfo().isConnected() : false;
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Yields 0 when the package cannot be resolved, so 0 doubles as the "unknown" version code.
     */
    static int getVersionCode(Context context, String packageName) {
        PackageInfo pi = getPackageInfo(context, packageName);
        return pi != null ? pi.versionCode : 0;
    }

    static String getLanguage() {
        String ret = "";
        try {
            ret = Locale.getDefault().getLanguage();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Returns null, meaning no proxy, for a null context, an active Wi-Fi network, an unknown APN
     * or any failure; only the mobile network's APN decides the host.
     */
    static String getProxyHost(Context context) {
        if (context == null || isWifiConnected(context)) {
            return null;
        }
        String ret = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null) {
                    // The mobile NetworkInfo extra info is treated as the APN name and compared
                    // case-insensitively after lowercasing.
                    String apn = networkInfo.getExtraInfo();
                    if (apn != null) {
                        apn = apn.toLowerCase();
                        // These three APN names map to one fixed proxy host without touching the
                        // APN table.
                        if (apn.equals("cmwap") || apn.equals("3gwap") || apn.equals("uniwap")) {
                            ret = "10.0.0.172";
                        } else {
                            // 判断 ctwap
                            Cursor cursor = context.getContentResolver().query(preferApnUri,
                                    null, null, null, null);
                            if (cursor != null) {
                                try {
                                    cursor.moveToFirst();
                                    String user = cursor.getString(cursor.getColumnIndex("user"));
                                    if (!TextUtils.isEmpty(user)) {
                                        // Only a user value starting with "ctwap" selects the
                                        // second host; anything else leaves the result null.
                                        if (user.toLowerCase().startsWith("ctwap")) {
                                            ret = "10.0.0.200";
                                        }
                                    }
                                } finally {
                                    // Closed also when the table is empty or lacks the column.
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * An empty package name skips the lookup; a name that is not installed is caught and gives
     * null, as does the empty case.
     */
    static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageInfo;
    }

    static String getCountry() {
        String ret = "";
        try {
            ret = Locale.getDefault().getCountry();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Checks only the currently active network, so Wi-Fi that is connected but not active returns
     * false.
     */
    static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Private preferences file "galaxy_pref" for this app.
     */
    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("galaxy_pref", Context.MODE_PRIVATE);
    }

    static String getTimeZoneName() {
        String ret = "";
        try {
            // Long display name of the default time zone in the default locale.
            ret = TimeZone.getDefault().getDisplayName();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Reads a string from this app's manifest meta-data; an empty key, a missing meta-data bundle
     * (its null access throws and is caught) or any lookup error gives "", while an absent key may
     * give null from the bundle.
     */
    static String getMetaDataString(Context context, String key) {
        String value = "";
        try {
            if (TextUtils.isEmpty(key)) {
                value = "";
            } else {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    value = applicationInfo.metaData.getString(key);
                }
            }
        } catch (Exception e1) {
        }
        return value;
    }

    /**
     * A value set through GalaxyManager wins; otherwise the "APPKEY" manifest entry is used, and a
     * missing one becomes "", so the result is never null.
     */
    static String getAppKey(Context context) {
        String appKey = GalaxyManager.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = getMetaDataString(context, "APPKEY");
            appKey = TextUtils.isEmpty(appKey) ? "" : appKey;
        }
        return appKey;
    }

    /**
     * Same precedence as getAppKey, with the "Channel" manifest entry as fallback and "" when
     * absent.
     */
    static String getChannel(Context context) {
        String channel = GalaxyManager.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = getMetaDataString(context, "Channel");
            channel = TextUtils.isEmpty(channel) ? "" : channel;
        }
        return channel;
    }

    /**
     * True if the device id equals the fallback id that getUniqueId assigns, or the model or brand
     * matches one of the listed generic names, ignoring case.
     */
    static boolean isEmulator(Context context) {
        return ("000000000000000".equals(getDeviceId(context))) || Build.MODEL.equalsIgnoreCase("sdk")
                || Build.MODEL.equalsIgnoreCase("google_sdk") || Build.BRAND.equalsIgnoreCase("generic");
    }

    static String getDeviceId(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, such as a missing service or a refused permission, leaves the result
            // null.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * Tries the device id, then the Wi-Fi MAC address, then the Android ID, taking the first
     * non-empty one; the Android ID is skipped on emulators, and the fixed zero string is the last
     * resort, so the result is never empty.
     */
    static String getUniqueId(Context context) {
        String uniqueId = getDeviceId(context);

        if (TextUtils.isEmpty(uniqueId)) {

            uniqueId = getMacAddress(context);

            if (TextUtils.isEmpty(uniqueId)) {
                if (!isEmulator(context)) {
                    uniqueId = getAndroidId(context);
                }
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = "000000000000000";
                }
            }
        }
        return uniqueId;
    }

    /**
     * Returns "" only when the lookup throws; the settings call itself may return null.
     */
    static String getAndroidId(Context context) {
        String aid = "";
        try {
            aid = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return aid;
    }

    /**
     * MAC of the current Wi-Fi connection; a missing service or connection info throws and gives
     * "".
     */
    static String getMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            mac = wifiInf.getMacAddress();
        } catch (Exception e) {
        }
        return mac;
    }

    static String getPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception e1) {
        }
        return packageName;
    }

    /**
     * Resolves this app's own package; null if the name cannot be read.
     */
    static String getAppVersionName(Context context) {
        String packageName = getPackageName(context);
        return getVersionName(context, packageName);
    }

    /**
     * 0 when this app's package cannot be resolved.
     */
    static int getAppVersionCode(Context context) {
        String packageName = getPackageName(context);
        return getVersionCode(context, packageName);
    }

    /**
     * Formats the default display as width "*" height in pixels, for example "1080*1920"; any
     * failure gives "".
     */
    static String getScreenResolution(Context context) {
        String screenResolution = "";
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenResolution = displayMetrics.widthPixels + "*"
                    + displayMetrics.heightPixels;
        } catch (Exception e) {
        }
        return screenResolution;
    }

    /**
     * Without the permission, the result is "unknown".
     */
    static String getNetworkType(Context context) {
        try {
            if (context.getPackageManager().checkPermission(
                    "android.permission.ACCESS_NETWORK_STATE",
                    context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return "unknown";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "unknown";
            }
            // Wi-Fi is checked first, so it wins when both are connected. A null NetworkInfo throws
            // and ends in "unknown".
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                return "WIFI";
            }
            // Reached only when Wi-Fi is not connected; a null mobile NetworkInfo also throws and
            // ends in "unknown".
            NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                // The mobile subtype name is returned as the platform reports it, so this result
                // is not limited to fixed labels.
                return mobileNetInfo.getSubtypeName();
            }
        } catch (Exception e) {
        }
        return "unknown";
    }

    /**
     * A missing service gives ""; an exception also leaves "".
     */
    static String getSimOperatorName(Context context) {
        String simOperator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = null != telephonyManager ? telephonyManager
                    .getSimOperatorName() : "";
        } catch (Exception e) {
        }
        return simOperator;
    }

    /**
     * Gathers every field before writing any, then stores each under its short key; "os" and "sv"
     * are fixed strings, "dec" is the AesCipher encoding of device id, MAC and Android ID joined
     * together, and "act" is the encoded unique id.
     */
    static JSONObject buildRequestJson(Context context) {
        JSONObject jsonObject = new JSONObject();

        // getUniqueId reads the device id itself, so the device id service is queried more than
        // once while building one request.
        String uniqueId = getUniqueId(context);
        String imei = getDeviceId(context);
        String mac = getMacAddress(context);
        String aid = getAndroidId(context);
        String dec = hashDeviceIds(imei, mac, aid);
        String modelName = Build.MODEL;
        String appKey = getAppKey(context);
        String appVersion = getAppVersionName(context);
        int buildVersion = getAppVersionCode(context);
        String channel = getChannel(context);
        String resolution = getScreenResolution(context);
        String network = getNetworkType(context);
        String operator = getSimOperatorName(context);
        String androidVersion = Build.VERSION.RELEASE;
        String cpuAbi = Build.CPU_ABI;
        String language = getLanguage();
        String tz = getTimeZoneName();
        String country = getCountry();
        String packageName = getPackageName(context);
        // An empty unique id cannot occur here, so "act" always goes through AesCipher.encode
        // unless encoding fails and yields "".
        String act = encryptString(uniqueId);

        // JsonUtils.putValue takes the value before the key.
        JsonUtils.putValue(jsonObject, uniqueId, "u");
        JsonUtils.putValue(jsonObject, imei, "imei");
        JsonUtils.putValue(jsonObject, aid, "aid");
        JsonUtils.putValue(jsonObject, "a", "os");
        JsonUtils.putValue(jsonObject, mac, "ux");
        JsonUtils.putValue(jsonObject, dec, "dec");
        JsonUtils.putValue(jsonObject, modelName, "m");
        JsonUtils.putValue(jsonObject, appKey, "id");
        JsonUtils.putValue(jsonObject, appVersion, "v");
        JsonUtils.putValue(jsonObject, buildVersion, "bd");
        JsonUtils.putValue(jsonObject, channel, "mid");
        JsonUtils.putValue(jsonObject, resolution, "r");
        JsonUtils.putValue(jsonObject, network, "nt");
        JsonUtils.putValue(jsonObject, operator, "op");
        JsonUtils.putValue(jsonObject, androidVersion, "o");
        JsonUtils.putValue(jsonObject, cpuAbi, "c");
        JsonUtils.putValue(jsonObject, language, "l");
        JsonUtils.putValue(jsonObject, tz, "tz");
        JsonUtils.putValue(jsonObject, country, "cn");
        JsonUtils.putValue(jsonObject, "1.0.0", "sv");
        JsonUtils.putValue(jsonObject, packageName, "pk");
        JsonUtils.putValue(jsonObject, act, "act");

        return jsonObject;
    }

    /**
     * Hands an empty map to GalaxyManager.dispatchCallback for extra fields; if the map is still
     * empty afterwards the result is null, otherwise a JSONObject built from the map's entries.
     */
    static JSONObject buildExtraJson(Context context) {
        Map<String, Object> data = new HashMap<String, Object>();
        GalaxyManager.dispatchCallback(data);
        return data.isEmpty() ? null : new JSONObject(data);
    }
}
