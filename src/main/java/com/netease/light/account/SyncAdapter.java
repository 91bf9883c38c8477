package com.netease.light.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.netease.light.push.PushHelper;
import com.netease.light.util.LogUtils;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);        
    }

    /**
     * Called by the Android system in response to a request to run the sync
     * adapter. Refreshes the push service when push is enabled.
     */
    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient,
            SyncResult syncResult) {
        LogUtils.logDebug("Sync", "onPerformSync account:" + account);

        if (PushHelper.isPushEnabled()) {
            PushHelper.refreshPushService();
        }
    }
}
