package com.netease.loginapi;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the login SDK's API interface (a sign-in service). NELoginAPIImpl implements it;
 * each request returns a transaction id and reports its result to the registered Handlers.
 */
public interface INELoginAPI {

    Context getApplicationContext();

    void registerHandler(Handler handler);

    void removeHandler(Handler handler);

    int requestAnonymousAccount();

    int requestCheckToken();

    int requestExchangeToken(String ticket);

    int requestGetTickets();

    int requestInitMobApp();

    int requestLogout();

    int requestURSLogin(String account, String passwd);
}
