package com.netease.loginapi.util;

import android.util.Base64;

import com.netease.light.crypto.AesCipher;

/**
 * Stand-in for the login SDK's AES helper (a sign-in service): NEConfig keeps its id, key and
 * token in preferences as Base64 of AES (the app's AesCipher) under the local key.
 */
public class AESUtil {

    public static String encrypt(String value, String key) throws Exception {
        byte[] encrypted = AesCipher.encryptAes(value.getBytes("UTF-8"), key.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String desEncrypt(String value, String key) throws Exception {
        byte[] decrypted = AesCipher.decryptAes(Base64.decode(value, Base64.NO_WRAP), key.getBytes("UTF-8"));
        return new String(decrypted, "UTF-8");
    }
}
