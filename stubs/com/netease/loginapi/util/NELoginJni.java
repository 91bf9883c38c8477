package com.netease.loginapi.util;

/**
 * Stand-in for the login SDK's JNI key bridge (a sign-in service): NEConfig's local key for the
 * values it keeps in preferences. A stand-in value, no native code.
 */
public class NELoginJni {

    public static String getAESEncryptKey() {
        return "LightStandInKey!";
    }
}
