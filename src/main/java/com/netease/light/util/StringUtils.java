package com.netease.light.util;

/**
 * String checks used when signing request parameters.
 */
public class StringUtils {

    /** True for a string that is neither null nor empty. */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
