package com.netease.loginapi;

import com.netease.loginapi.http.HttpCodeException;
import com.netease.loginapi.http.HttpEngine;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.StringUtil;

import org.json.JSONObject;

/**
 * Exchanges a ticket for a username and token. Both are stored on 201 and 110 is reported; other
 * codes report 410 with the server msg.
 */
class NELoginAPIImpl$3 implements Runnable
{
	NELoginAPIImpl$3(NELoginAPIImpl loginApi, String ticket, int tid) {
	this.loginApi = loginApi;
	this.ticket = ticket;
	this.tid = tid;
	}

	final NELoginAPIImpl loginApi;
  private final String ticket;
  private final int tid;

	@Override
	public void run()
	{
	try
	{
		String url = NEProtocol.getSSOTokenUrl(this.loginApi.context, this.ticket);

		String response = null;
		try {
	  		response = HttpEngine.getInstance().doRequestPost(url, DeviceUtil.getJsonDeviceInfo(this.loginApi.context, "exchageToken"));
		} catch (HttpCodeException e) {
			e.printStackTrace();
			this.loginApi.doSendMessage(this.tid, 502, e.getStatusCode(), e.toString());
			return;
		}
	  	   
		NELog.i("NELoginAPIImpl", "request exchange token url: " + response);
	
		JSONObject obj = new JSONObject(response);
		int result = obj.getInt("result");
		String msg = obj.getString("msg");
		if (result == 201) {
			// On 201, msg is encrypted JSON.
			String decrypted = StringUtil.getAESDencryptString(this.loginApi.context, msg).trim();
			NELog.i("NELoginAPIImpl", "returned msg decrypted");
			obj = new JSONObject(decrypted);
	
			// Username is stored before token is read, so a missing token leaves the new username
			// stored and ends in 502.
			NEConfig.setUserName(obj.getString("username"));
			NEConfig.setToken(obj.getString("token"));
	
			NELog.i("NELoginAPIImpl", "username and token stored: " + obj.getString("username"));
	
			this.loginApi.doSendMessage(this.tid, 110);
		} else {
	      this.loginApi.doSendMessage(this.tid, 410, result, msg);
		}
	} catch (Exception e) {
		e.printStackTrace();
		this.loginApi.doSendMessage(this.tid, 502);
	}
	return;
  }
}
