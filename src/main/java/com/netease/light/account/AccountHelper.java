/*
 * Registers the app's sync account and requests syncs on it. setupAccount builds the account from
 * GenericAccountService.getAccount and marks it syncable with automatic and hourly periodic sync
 * on the sync authority. It then adds the account to the AccountManager with no password. If that
 * add succeeded or the "setup_complete" flag is still false, it calls requestImmediateSync and
 * saves the flag as true.
 */
package com.netease.light.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AccountHelper {
	/**
     * 立刻请求同步
     * @param account
     */
    public static void requestImmediateSync(Account account){
    	//expedited汉语意思是立刻，
    	//在Bundle中加入立即同步的标记
    	Bundle extras = new Bundle();
    	// The expedited extra asks the framework to run this sync ahead of its normal scheduling.
    	extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
    	// The authority string must match the one setupAccount enables, or the request targets an
    	// authority that was never made syncable.
    	ContentResolver.requestSync(account, "com.netease.light.account.sync", extras);
    }
	//注册同步账号
    public static void setupAccount(Context context){
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    	// Read before the account is touched, so a failed earlier run that never saved the flag
    	// still gets its first sync.
    	boolean setupCompleted = sharedPrefs.getBoolean("setup_complete", false);
    	Account account = GenericAccountService.getAccount(context);
    	//account表示代表我们自定义账号信息的对象
    	//设置账号可以进行同步操作
    	ContentResolver.setIsSyncable(account, "com.netease.light.account.sync", 1);
    	//设置自动同步
    	ContentResolver.setSyncAutomatically(account, "com.netease.light.account.sync", true);
    	//设置同步间隔(秒),此处表示每小时同步一次
    	ContentResolver.addPeriodicSync(account, "com.netease.light.account.sync", Bundle.EMPTY, 1*60*60l);
    	
    	//手动添加账号 设置accountManger
    	AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);//accountService 账号服务
    	// addAccountExplicitly returns false when the account already exists, so this flag is true
    	// only on the run that created it.
    	boolean accountCreated = false;
    	try{
	    	//创建本地账号，不设密码
	    	if(accountManager.addAccountExplicitly(account, null, null)){
	    		accountCreated = true;
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	//创建了账号或者尚未初始化时立即请求同步
    	if(accountCreated || !setupCompleted){
    		requestImmediateSync(account);
    		//记录已完成初始化
    		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setup_complete", true).commit();
    	}
    }
}
