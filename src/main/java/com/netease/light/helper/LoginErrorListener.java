/*
 * Turns a failed account-info request into onFailure on the login callback, when one is set.
 */
package com.netease.light.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {

  final LoginTask parent;

  LoginErrorListener(LoginTask parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    if (parent.task.callback != null)
      parent.task.callback.onFailure();
  }
}
