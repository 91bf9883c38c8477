package com.netease.loginapi.util;

import android.content.Context;

import com.netease.loginapi.NEConfig;

import java.net.URLDecoder;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the login SDK's string helpers (a sign-in service). The AES texts are hex, under
 * the key (hex) that init stored in NEConfig; the stand-in server uses the same.
 */
public class StringUtil {

    public static String getAESEncryptString(Context context, String plain) throws Exception {
        return toHex(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")));
    }

    public static String getAESDencryptString(Context context, String hex) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(fromHex(hex.trim())), "UTF-8");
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

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(fromHex(NEConfig.getKey()), "AES"));
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
