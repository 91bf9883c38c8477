package com.netease.loginapi;

import com.netease.loginapi.http.HttpCodeException;
import com.netease.loginapi.http.HttpEngine;
import com.netease.loginapi.util.StringUtil;

/**
 * Logout. Success here is code 200, not the 201 the other requests expect. Stored login data is
 * not cleared by this request.
 */
class NELoginAPIImpl$6 implements Runnable
{
  NELoginAPIImpl$6(NELoginAPIImpl loginApi, String url, int tid) {
    this.loginApi = loginApi;
    this.url = url;
    this.tid = tid;
  }

  final NELoginAPIImpl loginApi;
  private final String url;
  private final int tid;

  @Override
  public void run()
  {
    try {
      String response = null;
      try {
  		response = HttpEngine.getInstance().doRequestGet(url);
      } catch (HttpCodeException e) {
		e.printStackTrace();
		this.loginApi.doSendMessage(this.tid, 502, e.getStatusCode(), e.toString());
		return;
	  }

      String[] codeAndMsg = response.split("\n");
      if (codeAndMsg.length > 0) {
        int code = StringUtil.parseInt(codeAndMsg[0]);
        if (code == 200)
          this.loginApi.doSendMessage(this.tid, 108);
        else
          this.loginApi.doSendMessage(this.tid, 408, code, codeAndMsg[1]);
      }
      else {
        this.loginApi.doSendMessage(this.tid, 408);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Unlike the other requests, an exception here reports 408 rather than 502.
      this.loginApi.doSendMessage(this.tid, 408);
    }
    return;
  }
}
