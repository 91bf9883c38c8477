package com.netease.light.account;

import android.accounts.Account;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.netease.light.R;

/**
 * Service to handle Account operations. It sets the account type to AUTHORITY
 * and reads the account name from the resources.
 */
public class GenericAccountService extends Service {
    private static final String AUTHORITY = "com.netease.light.account.sync";
    //通过账号名封装account对象
    public static Account getAccount(Context context){
        final String accountName = context.getString(R.string.account_name);
        return new Account(accountName, AUTHORITY);

    }
    

    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
            return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this, this);        
    }
}
