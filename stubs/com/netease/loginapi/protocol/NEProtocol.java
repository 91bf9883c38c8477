package com.netease.loginapi.protocol;

import android.content.Context;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the login SDK's protocol table (a sign-in service): the paths on account.example
 * that the stand-in server answers. Init, login and check-token give paths (NELoginAPIImpl adds the
 * host); tickets, ticket exchange and logout give full URLs. The account, password and token
 * travel in "params", encrypted with the key init handed out.
 */
public class NEProtocol {

    private static final String HOST = "https://account.example";

    public static String getInitMobileAppUrl(Context context) throws UnsupportedEncodingException {
        return "/services/initMobApp?product=" + encode(NEConfig.getProduct())
                + "&pkgname=" + encode(context.getPackageName())
                + "&uniqueID=" + encode(DeviceUtil.getDeviceId(context));
    }

    public static String getSafeUserLoginUrl(Context context, String account, String passwd) throws Exception {
        String params = "username=" + encode(account) + "&password=" + encode(passwd);
        return "/services/safeUserLoginForMob?id=" + encode(NEConfig.getId())
                + "&params=" + encode(StringUtil.getAESEncryptString(context, params));
    }

    public static String getCheckToken(Context context) throws Exception {
        return "/services/checkToken?" + sessionQuery(context);
    }

    public static String getLogoutUrl(Context context) throws Exception {
        return HOST + "/services/logout?" + sessionQuery(context);
    }

    public static String getSSOTiketsUrl(Context context) throws Exception {
        return HOST + "/services/getTickets?" + sessionQuery(context);
    }

    public static String getSSOTokenUrl(Context context, String ticket) throws UnsupportedEncodingException {
        return HOST + "/services/exchangeToken?id=" + encode(NEConfig.getId())
                + "&product=" + encode(NEConfig.getProduct()) + "&ticket=" + encode(ticket);
    }

    private static String sessionQuery(Context context) throws Exception {
        String params = "username=" + encode(NEConfig.getUserName()) + "&token=" + encode(NEConfig.getToken());
        return "id=" + encode(NEConfig.getId()) + "&params=" + encode(StringUtil.getAESEncryptString(context, params));
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
