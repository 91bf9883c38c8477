package com.netease.loginapi;

import com.netease.loginapi.http.HttpCodeException;
import com.netease.loginapi.http.HttpEngine;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.StringUtil;

/**
 * Token check. Code 201 reports 107 and other codes report 407 with the second line. An HTTP
 * status failure reports 502 with the status, and any other exception reports 502.
 */
class NELoginAPIImpl$5 implements Runnable
{
  NELoginAPIImpl$5(NELoginAPIImpl loginApi, int tid) {
    this.loginApi = loginApi;
    this.tid = tid;
  }

  /** loginApi instance */
  final NELoginAPIImpl loginApi;
  
  private final int tid;
  
  @Override
  public void run() {
      try {
        String url = "https://account.example" + NEProtocol.getCheckToken(loginApi.context);

        String response = null;
        try {
      		response = HttpEngine.getInstance().doRequestGet(url);
      	} catch (HttpCodeException e) {
      		e.printStackTrace();
      		loginApi.doSendMessage(tid, 502, e.getStatusCode(), e.toString());
      		return;
      	}

        String[] codeAndMsg = response.split("\n");
        if (codeAndMsg.length > 0) {
          int code = StringUtil.parseInt(codeAndMsg[0]);
          if (code == 201)
            loginApi.doSendMessage(this.tid, 107);
          else
            loginApi.doSendMessage(this.tid, 407, code, codeAndMsg[1]);
		} else {
          loginApi.doSendMessage(this.tid, 407);
        }
      } catch (Exception e) {
        e.printStackTrace();
 		loginApi.doSendMessage(this.tid, 502);
      }
      return;	
  }
}
