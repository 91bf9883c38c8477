// Stand-in for the Weibo SDK's utilities (not served); caller share/dispatch/WeiboShareHelper.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
