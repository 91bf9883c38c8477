package com.netease.loginapi.util;

import android.content.Context;

import com.netease.light.crypto.AesCipher;
import com.netease.loginapi.NEConfig;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Stand-in for the login SDK's string helpers (a sign-in service). The AES texts are hex (the app's
 * AesCipher), under the key (hex) that init stored in NEConfig; the stand-in server uses the same.
 */
public class StringUtil {

    public static String getAESEncryptString(Context context, String plain) throws Exception {
        return AesCipher.bytesToHex(AesCipher.encryptAes(plain.getBytes("UTF-8"), AesCipher.hexToBytes(NEConfig.getKey())));
    }

    public static String getAESDencryptString(Context context, String hex) throws Exception {
        return new String(AesCipher.decryptAes(AesCipher.hexToBytes(hex.trim()), AesCipher.hexToBytes(NEConfig.getKey())), "UTF-8");
    }

    /**
     * "a=1&b=2" split by the separator into a map of URL-decoded values.
     */
    public static HashMap<String, String> splitUrl(String text, String separator) throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String pair : text.trim().split(separator)) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                map.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return map;
    }

    /**
     * The number in the text, or -1 when it holds none.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
