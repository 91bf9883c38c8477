package com.netease.loginapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.protocol.NEProtocol;

import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Runs each request on its own thread and reports results to registered Handlers. what is the
 * result code, arg1 a status or server code, and arg2 the transaction id returned to the caller.
 */
public class NELoginAPIImpl implements INELoginAPI
{  
  private static final String TAG = "NELoginAPIImpl";
  static int mTransactionId = 0;
  Context context;
  /**
   * Weak keys let a registered Handler be collected even if it is never removed.
   */
  WeakHashMap<Handler, Void> mHandler;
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
    this.mHandler = new WeakHashMap();
    this.shouldRequestURSLoginAfterAutoInit = false;
    this.tempAccount = null;
    this.tempPasswd = null;
    this.shouldRequestGetTicketsAfterAutoInit = false;

    this.context = context;
  }
  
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
        new Thread(new NELoginAPIImpl$4(this, tempAccount, tempPasswd, transactionId)).start();
        return ;
      }

      what = 406;
    }
    else if (this.shouldRequestGetTicketsAfterAutoInit && transactionId == this.getTicketsInitTransactionId)
    {
      this.shouldRequestGetTicketsAfterAutoInit = false;
      transactionId = this.getTicketsTransactionId;
      if (what == 101) {
        new Thread(new NELoginAPIImpl$2(this, transactionId)).start();
        return ;
      }

      what = 409;
    } 
    
    // Iterating a copy lets handlers be registered or removed while messages are sent.
    List<Handler> handlerList = new LinkedList();
    handlerList.addAll(this.mHandler.keySet());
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
   * The counter is static, so ids start at 0 and rise by one across all instances.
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
    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
    ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService("connectivity");
    NetworkInfo info = cm.getActiveNetworkInfo();
    if ((info != null) && (info.isAvailable()) && (info.isConnected()))
      return true;
    return false;
  }
  
  @Override
  public synchronized void registerHandler(Handler handler)
  {
    if (handler != null)
      this.mHandler.put(handler, null);
  }
  
  @Override
  public synchronized void removeHandler(Handler handler)
  {
    if (handler != null)
      this.mHandler.remove(handler);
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
    if (!isOnline()) {
      doSendMessage(tid, 501);
    } else {
      new Thread(new NELoginAPIImpl$5(this, tid)).start();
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
      new Thread(new NELoginAPIImpl$3(this, ticket, tid)).start();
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
      // With no stored id, init runs first and doSendMessage resumes this request when init's
      // result arrives.
      if (NEConfig.needMobInit()) {
        this.shouldRequestGetTicketsAfterAutoInit = true;
        this.getTicketsTransactionId = tid;
        this.getTicketsInitTransactionId = requestInitMobApp();
      } else {
        new Thread(new NELoginAPIImpl$2(this, tid)).start();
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
      new Thread(new NELoginAPIImpl$1(this, tid)).start();
    }
    return tid;
  }
  
  @Override
  public int requestLogout()
  {
    final int tid = getNextTransactionId();
    if (!isOnline()) {
      // Offline logout reports 408 with arg1 -1. The other requests report 501 when offline.
      doSendMessage(tid, 408, -1, null);
    } else {
      // The URL is built here, before the caller clears the stored session.
      try {
        new Thread(new NELoginAPIImpl$6(this, NEProtocol.getLogoutUrl(this.context), tid)).start();
      } catch (Exception e) {
        e.printStackTrace();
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
        this.ursLoginInitTransactionId = requestInitMobApp();
      } else {
        new Thread(new NELoginAPIImpl$4(this, account, passwd, tid)).start();
      }
    }
    return tid;
  }
}
