/*
 * Posts an encrypted account name to fetch that user's info, which Gson parses into an Account.
 * Before the listener gets the result, it is stamped with the requested account name; a null parse
 * result is never delivered.
 */
package com.netease.light.net.request;

import android.util.Log;

import com.android.volley.Response;
import com.netease.light.crypto.PasswordEncryptor;
import com.netease.light.io.model.Account;

import java.util.HashMap;
import java.util.Map;

public class AccountInfoRequest extends GsonRequest {

    private String accountName;

    public AccountInfoRequest(String accountName, Response.Listener<Account> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "http://l.example/light/getUserinfo.html", Account.class, listener, errorListener);

        this.accountName = accountName;
    }

    @Override
    protected void deliverResponse(Object response) {
        // The superclass is used raw, so the parameter is Object; the cast holds because
        // Account.class is the type given to Gson.
        deliverAccount((Account)response);
    }

    protected void deliverAccount(Account account){
        // A null account, such as from an empty body, is dropped and the listener is not called.
        if(account != null){
            account.setAccountName(accountName);
            super.deliverResponse(account);
        }
    }

    @Override
    protected Map<String,String> getParams(){
        Log.i("request ",getUrl());
        Map<String,String> params = new HashMap<String,String>();
        // The form has one field, data, holding the name as PasswordEncryptor encrypts it.
        params.put("data", PasswordEncryptor.encryptPassword(accountName));
        return params;
    }

}
