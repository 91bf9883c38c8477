package com.netease.loginapi;

import com.netease.loginapi.http.HttpCodeException;
import com.netease.loginapi.http.HttpEngine;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.StringUtil;

import java.util.HashMap;

/**
 * Account and password login. On 201 it stores username and token, sets flag pass to "1", and
 * reports 106.
 */
class NELoginAPIImpl$4 implements Runnable
{
	NELoginAPIImpl$4(NELoginAPIImpl loginApi, String account, String passwd, int tid) {
	this.loginApi = loginApi;
	this.account = account;
	this.passwd = passwd;
	this.tid = tid;  
	}

	final NELoginAPIImpl loginApi;
  private final String account;
  private final String passwd;
  private final int tid;

	@Override
	public void run() {
	try
	{
		String url = "https://account.example" + NEProtocol.getSafeUserLoginUrl(this.loginApi.context, this.account, this.passwd);

		String response = null;
		try {
	  		response = HttpEngine.getInstance().doRequestPost(url, DeviceUtil.getJsonDeviceInfo(this.loginApi.context, "safeUserLoginForMob"));
		} catch (HttpCodeException e) {
			e.printStackTrace();
			this.loginApi.doSendMessage(this.tid, 502, e.getStatusCode(), e.toString());
			return;
		}
	  	    
		NELog.i("response urs login code:", response);
		String[] codeAndMsg = response.split("\n");
		if (codeAndMsg.length > 0) {
			int code = StringUtil.parseInt(codeAndMsg[0]);
			if (code == 201) {
				// The first seven characters of line four are dropped. The rest is decrypted into
				// url-style username and token params.
				HashMap map = StringUtil.splitUrl(StringUtil.getAESDencryptString(this.loginApi.context, codeAndMsg[3].substring(7)), "&");
				NEConfig.setUserName((String)map.get("username"));
				NEConfig.setToken((String)map.get("token"));
				// Flag "1" makes canRequestChangePasswd return true.
				NEConfig.setFlagPass("1");
				this.loginApi.doSendMessage(this.tid, 106);
			} else {
				// Other codes report 406 with the second line as the message.
				this.loginApi.doSendMessage(this.tid, 406, code, codeAndMsg[1]);
			}
		} else {
			this.loginApi.doSendMessage(this.tid, 406);
		}
	} catch (Exception e) {
		e.printStackTrace();
		this.loginApi.doSendMessage(this.tid, 502);
	}
	return;
  }
}
