package com.netease.galaxy;

/**
 * Encrypts device ids before they go into an event: AES with the SDK key, the cipher text written
 * as upper-case hex, through the app's com.netease.light.crypto.AesCipher. The same input always
 * gives the same output, so the server can still count a device without seeing its ids.
 */
class AesCipher {

    /** Placeholder for the SDK's 16-byte key, like the app's other AES keys. */
    private static final String KEY = "YOUR_GALAXY_KEY_";

    static String encode(String value) throws Exception {
        byte[] bytes = com.netease.light.crypto.AesCipher.encryptAes(value.getBytes("UTF-8"), KEY.getBytes("UTF-8"));
        return com.netease.light.crypto.AesCipher.bytesToHex(bytes);
    }
}
