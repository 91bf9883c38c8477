/*
 * Receives the login name and token from a completed sign-in, or a failure.
 */
package com.netease.light.helper;

public interface LoginListener {

  void onLogin(String loginName, String loginToken);

  void onFailure();

}
