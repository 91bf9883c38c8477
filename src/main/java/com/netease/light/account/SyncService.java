package com.netease.light.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 1.首先开启一个syncadapter对象
 * 2.将其实例作为binder返回出去
 * Service to handle Account sync. It instantiates the syncadapter and returns its
 * IBinder.
 */
public class SyncService extends Service {
    private static final Object syncLock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);

            }
        }
    }
}
