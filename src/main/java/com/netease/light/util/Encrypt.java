/*
 * Turns text into Base64 strings through a native encrypt routine from the "random" library. init
 * must store a context first, and until then the public encryption methods return null. If the
 * native call fails, its null result makes encoding throw inside encodeBytesToString, which then
 * returns an empty string.
 */
package com.netease.light.util;

import android.content.Context;
import android.util.Base64;

public class Encrypt {

    public static Context appContext = null;

    static {
        try {
            System.loadLibrary("random");
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static String encryptText(String plainText) {
        if (!isInitialized()) {
            return null;
        } else {
            // Uses seed 0.
            return encryptTextWithSeed(plainText, 0);
        }
    }

    public static String encryptTextWithSeed(String plainText, int seed) {
        if (!isInitialized()) {
            return null;
        } else {
            return encodeToString(
                    encryptBytes(appContext, plainText, seed));
        }
    }

    public static String encodeToString(byte[] encryptedData) {
        return encodeBytesToString(encryptedData, Base64.DEFAULT);
    }

    private static String encodeBytesToString(byte[] data, int flags) {
        String result = "";
        try {
            result = new String(Base64.encode(data, flags), "US-ASCII");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Keeps only the application context of the first non-null argument. Later calls are ignored,
     * and null leaves the class uninitialized.
     */
    public static synchronized void init(Context context) {
        if (!isInitialized()) {
            appContext = context != null ?
                    context.getApplicationContext() : null;
        }
    }

    private static synchronized boolean isInitialized() {
        return appContext != null;
    }

    private static byte[] encryptBytes(Context context, String plainText, int seed) {
        byte[] result = null;
        try {
            result = encrypt(context, plainText, seed);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return result;
    }

    private static synchronized native byte[] encrypt(Context context, String plainText, int seed);
}
