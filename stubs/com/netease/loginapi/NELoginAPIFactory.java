package com.netease.loginapi;

import android.content.Context;

/**
 * Stand-in for the login SDK's factory (a sign-in service): createAPI makes the NELoginAPIImpl that
 * getInstance hands out, and records the product id that NEProtocol sends.
 */
public class NELoginAPIFactory {

    private static INELoginAPI instance;

    public static synchronized INELoginAPI createAPI(Context context, String productId) {
        instance = new NELoginAPIImpl(context);
        NEConfig.setProduct(productId);
        return instance;
    }

    public static synchronized INELoginAPI getInstance() {
        return instance;
    }
}
