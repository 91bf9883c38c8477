/*
 * Runs login-service requests on new threads and reports their results to every registered Handler
 * as a Message. Each request* method takes the next transaction id and returns it at once. The
 * worker later calls doSendMessage with a what code, an arg1 holding a server code or HTTP status,
 * arg2 set to the id, and an obj payload, so callers match replies by arg2. When the device is
 * offline, the failure is sent right away instead. Login and ticket requests first check
 * NEConfig.needMobInit and may chain an init through doSendMessage. Responses are parsed as
 * newline-separated lines or as JSON, and their data is saved through NEConfig.
 */
package com.netease.loginapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.http.HttpCodeException;
import com.netease.loginapi.http.HttpEngine;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NELoginAPIImpl implements INELoginAPI
{  
  private static final String TAG = "NELoginAPIImpl";
  /**
   * Static, so ids are unique across all instances. It starts at 0 and, by int arithmetic, wraps
   * to negative after Integer.MAX_VALUE.
   */
  static int mTransactionId = 0;
  Context context;
  /**
   * Weak keys let a handler that is no longer referenced elsewhere drop out without removeHandler.
   * The values are always null.
   */
  WeakHashMap<Handler, Void> mHandlers;
  /**
   * Only one pending login and one pending ticket request are tracked. A second call before init
   * replies overwrites the account, password and ids.
   */
  private boolean shouldRequestURSLoginAfterAutoInit;
  private String tempAccount;
  private String tempPasswd;
  private boolean shouldRequestGetTicketsAfterAutoInit;
  // The transaction ids of the init started for a pending login or ticket request, and of that
  // request.
  private int ursLoginInitTransactionId;
  private int ursLoginTransactionId;
  private int getTicketsInitTransactionId;
  private int getTicketsTransactionId;
  
  public NELoginAPIImpl(Context context)
  {
    this.mHandlers = new WeakHashMap();
    this.shouldRequestURSLoginAfterAutoInit = false;
    this.tempAccount = null;
    this.tempPasswd = null;
    this.shouldRequestGetTicketsAfterAutoInit = false;

    this.context = context;
  }
  
  /**
   * Same as the four-argument form with arg1 0 and obj null.
   */
  final void doSendMessage(int transactionId, int what)
  {
    doSendMessage(transactionId, what, 0, null);
  }
  
  /**
   * After init was started for a pending login or ticket request, the message under init's
   * transaction id is taken as init's result. Success (101) runs that request under the
   * transaction id it returned instead of being broadcast. Any other result is reported as that
   * request's failure (406 or 409) under its id. The flag is cleared first so the run does not
   * loop.
   */
  final synchronized void doSendMessage(int transactionId, int what, int arg1, Object obj)
  {
    if (this.shouldRequestURSLoginAfterAutoInit && transactionId == this.ursLoginInitTransactionId)
    {
      this.shouldRequestURSLoginAfterAutoInit = false;
      transactionId = this.ursLoginTransactionId;
      if (what == 101) {
        // The init's arg1 and obj are dropped here, so the login runs with only its own
        // transaction id.
        new Thread(new URSLoginRunnable(this, tempAccount, tempPasswd, transactionId)).start();
        return ;
      }

      // arg1 and obj from the failed init pass through. For example, an init that ended in 502
      // with HTTP status 500 is reported as 406 with arg1 500 under the login's id.
      what = 406;
    }
    else if (this.shouldRequestGetTicketsAfterAutoInit && transactionId == this.getTicketsInitTransactionId)
    {
      this.shouldRequestGetTicketsAfterAutoInit = false;
      transactionId = this.getTicketsTransactionId;
      if (what == 101) {
        new Thread(new GetTicketsRunnable(this, transactionId)).start();
        return ;
      }

      what = 409;
    } 
    
    // Broadcasts over a copy of the key set. Each handler gets its own Message, because one
    // Message can't be sent to two handlers.
    List<Handler> handlerList = new LinkedList();
    handlerList.addAll(this.mHandlers.keySet());
    for (Handler handler : handlerList) {
      if (handler != null)
        try {
          Message msg = handler.obtainMessage();
          msg.what = what;
          msg.arg1 = arg1;
          msg.arg2 = transactionId;
          msg.obj = obj;
          handler.sendMessage(msg);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
    }
  }
  
  /**
   * Returns the current value and then increments it, so the first id is 0. This uses the class
   * lock, which is separate from the instance lock held by doSendMessage.
   */
  private static synchronized int getNextTransactionId()
  {
    int transactionId = mTransactionId;
    mTransactionId = transactionId + 1;
    return transactionId;
  }
  
  @Override
  public Context getApplicationContext()
  {
    return this.context;
  }
  
  public boolean isOnline()
  {
    // A null active network, or one not both available and connected, counts as offline.
    ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if ((info != null) && (info.isAvailable()) && (info.isConnected()))
      return true;
    return false;
  }
  
  @Override
  public synchronized void registerHandler(Handler handler)
  {
    // Null is ignored. Registering the same handler twice keeps a single entry, so it gets one
    // message per send.
    if (handler != null)
      this.mHandlers.put(handler, null);
  }
  
  @Override
  public synchronized void removeHandler(Handler handler)
  {
    if (handler != null)
      this.mHandlers.remove(handler);
  }
  
  @Override
  public int requestAnonymousAccount()
  {
    return 0;
  }
  
  @Override
  public int requestCheckToken()
  {
    final int tid = getNextTransactionId();
    // Sent before the id is returned. The caller still sees it later through its handler's queue,
    // with arg2 equal to the returned id.
    if (!isOnline()) {
      doSendMessage(tid, 501);
    } else {
      new Thread(new CheckTokenRunnable(this, tid)).start();
    }

    return tid;
  }
  
  @Override
  public int requestExchangeToken(final String ticket)
  {
    final int tid = getNextTransactionId();
    if (!isOnline()) {
      doSendMessage(tid, 501);
    } else {
      new Thread(new ExchangeTokenRunnable(this, ticket, tid)).start();
    }

    return tid;
  }
  
  @Override
  public synchronized int requestGetTickets()
  {
    final int tid = getNextTransactionId();
    if (!isOnline()) {
      doSendMessage(tid, 501);
    } else {
      // Init is chained only when no usable id is stored. Otherwise the tickets request starts at
      // once.
      if (NEConfig.needMobInit()) {
        this.shouldRequestGetTicketsAfterAutoInit = true;
        this.getTicketsTransactionId = tid;
        // The init thread's doSendMessage locks this instance, so it can't run until this
        // synchronized method returns with the init id stored.
        this.getTicketsInitTransactionId = requestInitMobApp();
      } else {
        new Thread(new GetTicketsRunnable(this, tid)).start();
      }
    }
    return tid;
  }
  
  @Override
  public int requestInitMobApp()
  {
    final int tid = getNextTransactionId();
    if (!isOnline()) {
      doSendMessage(tid, 501);
    } else {
      new Thread(new InitRunnable(this, tid)).start();
    }
    return tid;
  }
  
  @Override
  public int requestLogout()
  {
    final int tid = getNextTransactionId();
    if (!isOnline()) {
      // When offline, logout reports 408 with arg1 -1 instead of 501.
      doSendMessage(tid, 408, -1, null);
    } else {
      // The URL is built here, before the caller clears the stored session.
      try {
        new Thread(new LogoutRunnable(this, NEProtocol.getLogoutUrl(this.context), tid)).start();
      } catch (Exception e) {
        e.printStackTrace();
        // If building the URL throws, no thread starts and 408 is sent with arg1 0.
        doSendMessage(tid, 408);
      }
    }

    return tid;
  }
  
  @Override
  public synchronized int requestURSLogin(final String account, final String passwd)
  {
    final int tid = getNextTransactionId();
    if (!isOnline()) {
      doSendMessage(tid, 501);
    } else {
      if (NEConfig.needMobInit()) {
        this.shouldRequestURSLoginAfterAutoInit = true;
        this.tempAccount = account;
        this.tempPasswd = passwd;
        this.ursLoginTransactionId = tid;
        // The init thread's doSendMessage waits on this instance's lock, so the init id is stored
        // before its result can be matched.
        this.ursLoginInitTransactionId = requestInitMobApp();
      } else {
        new Thread(new URSLoginRunnable(this, account, passwd, tid)).start();
      }
    }
    return tid;
  }

  private static class InitRunnable implements Runnable
  {
    InitRunnable(NELoginAPIImpl loginApi, int tid) {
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
          // The HTTP status goes in arg1 and the exception text in obj.
          loginApi.doSendMessage(tid, 502, e.getStatusCode(), e.toString());
          return;
        }

        NELog.i(TAG, "request init returned");

        String[] codeAndMsg = response.split("\n");
        int result = 200;
        if (codeAndMsg.length > 0) {
          result = StringUtil.parseInt(codeAndMsg[0]);
          if (result == 201)
          {
            HashMap map = StringUtil.splitUrl(codeAndMsg[3], "&");
            NEConfig.setId((String)map.get("id"));
            NEConfig.setKey((String)map.get("key"));

            NELog.d(TAG, "id and key stored");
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
        // Any other failure, such as a parse error or missing line, is reported as 502 with arg1
        // 0.
        e.printStackTrace();
        this.loginApi.doSendMessage(this.tid, 502);
      }
    }
  }

  private static class GetTicketsRunnable implements Runnable
  {
    GetTicketsRunnable(NELoginAPIImpl loginApi, int tid) {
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
          // The device identifiers are joined as a query-style string and AES-encrypted through
          // StringUtil before being sent as the request parameter.
          StringBuilder sb = new StringBuilder();
          sb.append("imei=").append(DeviceUtil.getDeviceId(loginApi.context));
          sb.append("&androidid=").append(DeviceUtil.getAndroidId(loginApi.context));
          sb.append("&macaddr=").append(DeviceUtil.getMacAddress(loginApi.context));
          sb.append("&model=").append(DeviceUtil.getDeviceType());

          String param = sb.toString();
          param = StringUtil.getAESEncryptString(loginApi.context, param);

          response = HttpEngine.getInstance().doRequestGetSSOTickets(url, param);
        }
        catch (HttpCodeException e) {
          e.printStackTrace();
          loginApi.doSendMessage(tid, 502, e.getStatusCode(), e.toString());
          return;
        }

        NELog.i(TAG, "request get sso tickets url: " + response);

        // The reply must be JSON with result and msg. If either is missing, getInt or getString
        // throws and the catch sends 502.
        JSONObject obj = new JSONObject(response);
        int result = obj.getInt("result");
        String msg = obj.getString("msg");
        if (result == 201) {
          // On 201, msg decrypts to a JSON array. Each element becomes a TicketProduct, and a
          // missing field becomes an empty string through optString.
          String decrypted = StringUtil.getAESDencryptString(loginApi.context, msg).trim();
          NELog.i(TAG, "returned msg decrypted");
          List ticketProducts = new ArrayList();
          JSONArray arr = new JSONArray(decrypted);
          for (int i = 0; i < arr.length(); i++) {
            obj = (JSONObject)arr.get(i);
            NELog.i(TAG, "ticket for product: " + obj.optString("product"));
            TicketProduct ticketProduct = new TicketProduct(obj.optString("product"), obj.optString("productName"), obj.optString("ticket"), obj.optString("username"));
            ticketProducts.add(ticketProduct);
          }
          // obj is the list of TicketProducts, which may be empty, with arg1 0.
          loginApi.doSendMessage(tid, 109, 0, ticketProducts);
        } else {
          // On any other result, arg1 carries that result and obj the raw msg.
          loginApi.doSendMessage(tid, 409, result, msg);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        loginApi.doSendMessage(tid, 502);
      }
    }
  }

  private static class ExchangeTokenRunnable implements Runnable
  {
    ExchangeTokenRunnable(NELoginAPIImpl loginApi, String ticket, int tid) {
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

        NELog.i(TAG, "request exchange token url: " + response);

        JSONObject obj = new JSONObject(response);
        int result = obj.getInt("result");
        String msg = obj.getString("msg");
        if (result == 201) {
          String decrypted = StringUtil.getAESDencryptString(this.loginApi.context, msg).trim();
          NELog.i(TAG, "returned msg decrypted");
          // The decrypted object needs username and token. setUserName runs before
          // getString("token"), so a missing token leaves the new username stored beside the old
          // token and ends in 502.
          obj = new JSONObject(decrypted);

          NEConfig.setUserName(obj.getString("username"));
          NEConfig.setToken(obj.getString("token"));

          NELog.i(TAG, "username and token stored: " + obj.getString("username"));

          // Carries no payload. The new username and token are read back from NEConfig.
          this.loginApi.doSendMessage(this.tid, 110);
        } else {
          this.loginApi.doSendMessage(this.tid, 410, result, msg);
        }
      } catch (Exception e) {
        e.printStackTrace();
        this.loginApi.doSendMessage(this.tid, 502);
      }
    }
  }

  private static class URSLoginRunnable implements Runnable
  {
    URSLoginRunnable(NELoginAPIImpl loginApi, String account, String passwd, int tid) {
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
            HashMap map = StringUtil.splitUrl(StringUtil.getAESDencryptString(this.loginApi.context, codeAndMsg[3].substring(7)), "&");
            NEConfig.setUserName((String)map.get("username"));
            NEConfig.setToken((String)map.get("token"));
            // Setting "1" makes canRequestChangePasswd true and canRequestSetPasswd false.
            NEConfig.setFlagPass("1");
            this.loginApi.doSendMessage(this.tid, 106);
          } else {
            this.loginApi.doSendMessage(this.tid, 406, code, codeAndMsg[1]);
          }
        } else {
          this.loginApi.doSendMessage(this.tid, 406);
        }
      } catch (Exception e) {
        e.printStackTrace();
        this.loginApi.doSendMessage(this.tid, 502);
      }
    }
  }

  private static class CheckTokenRunnable implements Runnable
  {
    CheckTokenRunnable(NELoginAPIImpl loginApi, int tid) {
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
    }
  }

  private static class LogoutRunnable implements Runnable
  {
    LogoutRunnable(NELoginAPIImpl loginApi, String url, int tid) {
      this.loginApi = loginApi;
      this.url = url;
      this.tid = tid;
    }

    final NELoginAPIImpl loginApi;
    /**
     * Built by requestLogout before the thread starts.
     */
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
          // Logout counts 200 as success, unlike the 201 the other requests check for.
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
        // Here an unexpected exception gives 408 with arg1 0, where the other runnables send 502.
        this.loginApi.doSendMessage(this.tid, 408);
      }
    }
  }
}
