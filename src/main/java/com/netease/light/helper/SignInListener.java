/*
 * Callback carrying the signed-in account name and token, or a failure.
 */
package com.netease.light.helper;

public interface SignInListener {
    void onLogin(String accountName, String loginToken);
    void onFailure();
}
