package com.netease.loginapi;

import com.netease.loginapi.http.HttpCodeException;
import com.netease.loginapi.http.HttpEngine;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ticket request. Reports 109 with a List of TicketProduct, or 409 with the server code and msg.
 */
class NELoginAPIImpl$2 implements Runnable
{
  NELoginAPIImpl$2(NELoginAPIImpl loginApi, int tid) {
    this.loginApi = loginApi;
    this.tid = tid;
  }

  final NELoginAPIImpl loginApi;
  private final int tid;

  @Override
  public void run()
  {
    try {
      String url = NEProtocol.getSSOTiketsUrl(loginApi.context);

      String response = null;
      try
      {
        StringBuilder sb = new StringBuilder();
        sb.append("imei=").append(DeviceUtil.getDeviceId(loginApi.context));
        sb.append("&androidid=").append(DeviceUtil.getAndroidId(loginApi.context));
        sb.append("&macaddr=").append(DeviceUtil.getMacAddress(loginApi.context));
        sb.append("&model=").append(DeviceUtil.getDeviceType());

        String param = sb.toString();
        // The whole query string is encrypted as one value before it is sent.
        param = StringUtil.getAESEncryptString(loginApi.context, param);

        response = HttpEngine.getInstance().doRequestGetSSOTickets(url, param);
      }
      catch (HttpCodeException e) {
        e.printStackTrace();
        loginApi.doSendMessage(tid, 502, e.getStatusCode(), e.toString());
        return;
      }

      NELog.i("NELoginAPIImpl", "request get sso tickets url: " + response);

      JSONObject obj = new JSONObject(response);
      int result = obj.getInt("result");
      String msg = obj.getString("msg");
      if (result == 201) {
        // On 201, msg holds an encrypted JSON array. It is trimmed before parsing.
        String decrypted = StringUtil.getAESDencryptString(loginApi.context, msg).trim();
        NELog.i("NELoginAPIImpl", "returned msg decrypted");
        List ticketProducts = new ArrayList();
        JSONArray arr = new JSONArray(decrypted);
        for (int i = 0; i < arr.length(); i++) {
          obj = (JSONObject)arr.get(i);
          NELog.i("NELoginAPIImpl", "ticket for product: " + obj.optString("product"));
          // optString yields "" for a missing field, so an entry with absent fields is still
          // listed.
          TicketProduct ticketProduct = new TicketProduct(obj.optString("product"), obj.optString("productName"), obj.optString("ticket"), obj.optString("username"));
          ticketProducts.add(ticketProduct);
        }
        loginApi.doSendMessage(tid, 109, 0, ticketProducts);
      } else {
        loginApi.doSendMessage(tid, 409, result, msg);
      }
    }
    catch (Exception e)
    {
      // Malformed JSON, or a missing result or msg, reports 502.
      e.printStackTrace();
      loginApi.doSendMessage(tid, 502);
    }
    return;
  }
}
