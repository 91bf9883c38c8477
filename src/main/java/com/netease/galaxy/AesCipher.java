package com.netease.galaxy;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts device ids before they go into an event: AES with the SDK key, the cipher text written
 * as upper-case hex. The same input always gives the same output, so the server can still count a
 * device without seeing its ids.
 */
class AesCipher {

    /** Placeholder for the SDK's 16-byte key, like the app's other AES keys. */
    private static final String KEY = "YOUR_GALAXY_KEY_";

    static String encode(String value) throws Exception {
        SecretKeySpec key = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytes = cipher.doFinal(value.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString().toUpperCase();
    }
}
