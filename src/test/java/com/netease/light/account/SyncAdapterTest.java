/*
 * Checks two things under Robolectric. First, the started application has registered its sync
 * account with automatic sync and an hourly periodic sync, and has asked for at least one sync.
 * Second, running the sync adapter moves the push registration time in the "push" preferences
 * forward, unless push has been switched off. performSync plays the framework's part: it binds
 * SyncService, calls startSync on the returned binder and blocks on a latch until the adapter
 * reports onFinished. Both tests read the registration time through the shared push field.
 */
package com.netease.light.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.netease.light.push.PushHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** J24: the app sets up its sync account at start; the sync adapter's run renews the push registration. */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    /**
     * The authority the account's sync settings are looked up under; it must match the one the app
     * registers, or the getSyncAutomatically and getPeriodicSyncs checks find nothing.
     */
    private static final String AUTHORITY = "com.netease.light.account.sync";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences push = context.getSharedPreferences("push", Context.MODE_PRIVATE);

    /** Runs a sync as the system does: binds SyncService and starts a sync on its binder as the system uid, then waits for the end. */
    private void performSync() throws Exception {
        Intent intent = new Intent("android.content.SyncAdapter").setClass(context, SyncService.class);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class, intent).create().get().onBind(intent));
        // Set before startSync so the binder call carries the system uid rather than the test's
        // own.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        final CountDownLatch finished = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the SyncResult back, because a
        // captured local must be final.
        final SyncResult[] result = new SyncResult[1];
        adapter.startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() {
            }

            public void onFinished(SyncResult syncResult) {
                result[0] = syncResult;
                finished.countDown();
            }
        }, AUTHORITY, GenericAccountService.getAccount(context), new Bundle());
        // await returns false after 20 seconds, so a sync that never calls onFinished fails the
        // test instead of hanging it.
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertFalse(result[0].databaseError);
    }

    @Test
    public void startSetsUpAccountAndSyncRenewsPush() throws Exception {
        Account account = GenericAccountService.getAccount(context);
        assertTrue(Arrays.asList(AccountManager.get(context).getAccounts()).contains(account));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        // The period is in seconds, so 3600 is one sync an hour.
        assertEquals(3600L, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);
        assertTrue(ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests > 0);

        assertTrue(PushHelper.isPushEnabled());
        // The default 0 stands for no registration yet, so any positive time written by the sync
        // passes the comparison below.
        long before = push.getLong("push_registered_time", 0);
        performSync();
        assertTrue(push.getLong("push_registered_time", 0) > before);
    }

    @Test
    public void syncLeavesPushAloneWhenSwitchedOff() throws Exception {
        // Push is turned off through both calls before the sync runs.
        PushHelper.savePushSwitch(false);
        PushHelper.setPushEnabled(false, true);
        performSync();
        // The key must be absent, not merely unchanged, so the sync wrote no registration time at
        // all.
        assertFalse(push.contains("push_registered_time"));
    }
}
