package com.netease.loginapi;

import com.netease.loginapi.http.HttpCodeException;
import com.netease.loginapi.http.HttpEngine;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.StringUtil;

import java.util.HashMap;

/**
 * Init request. On 201 it stores id and key and reports 101, which doSendMessage may turn into a
 * pending login or ticket request.
 */
class NELoginAPIImpl$1 implements Runnable
{
  NELoginAPIImpl$1(NELoginAPIImpl loginApi, int tid) {
    this.loginApi = loginApi;
    this.tid = tid;
  }

  final NELoginAPIImpl loginApi;
  private final int tid;

  @Override
  public void run()
  {
    try
    {
        String url = "https://account.example" + NEProtocol.getInitMobileAppUrl(this.loginApi.context);

        String response = null;
        try {
    		response = HttpEngine.getInstance().doRequestGet(url);
    	} catch (HttpCodeException e) {
    		e.printStackTrace();
    		// An HTTP status failure reports 502 with the status in arg1.
    		loginApi.doSendMessage(tid, 502, e.getStatusCode(), e.toString());
    		return;
    	}
        
        NELog.i("NELoginAPIImpl", "request init returned");

        // The response is line based: line one holds the code, line two the message, and line four
        // the url-style id and key params.
        String[] codeAndMsg = response.split("\n");
        int result = 200;
        if (codeAndMsg.length > 0) {
          result = StringUtil.parseInt(codeAndMsg[0]);
          if (result == 201)
          {
            HashMap map = StringUtil.splitUrl(codeAndMsg[3], "&");
            NEConfig.setId((String)map.get("id"));
            NEConfig.setKey((String)map.get("key"));

            NELog.d("NELoginAPIImpl", "id and key stored");
            this.loginApi.doSendMessage(this.tid, 101, result, codeAndMsg[1]);
          }
          else {
            this.loginApi.doSendMessage(this.tid, 401, result, codeAndMsg[1]);
       		}
        } else {
          this.loginApi.doSendMessage(this.tid, 401);
        }
      } 
      catch (Exception e)
      {
        // Any other exception, including a response with too few lines, reports 502 with no code.
        e.printStackTrace();
        this.loginApi.doSendMessage(this.tid, 502);
      }
      return;
  }
}
