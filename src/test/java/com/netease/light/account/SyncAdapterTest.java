package com.netease.light.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import com.netease.light.push.PushHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;

/** J24: the app sets up its sync account at start; the sync adapter's run renews the push registration. */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    private static final String AUTHORITY = "com.netease.light.account.sync";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences push = context.getSharedPreferences("push", Context.MODE_PRIVATE);

    /** Runs a sync as the system does once it has bound SyncService. */
    private void performSync() {
        Account account = GenericAccountService.getAccount(context);
        new SyncAdapter(context, true).onPerformSync(account, new Bundle(), AUTHORITY, null, new SyncResult());
    }

    @Test
    public void startSetsUpAccountAndSyncRenewsPush() {
        Account account = GenericAccountService.getAccount(context);
        assertTrue(Arrays.asList(AccountManager.get(context).getAccounts()).contains(account));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        assertEquals(3600L, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);
        assertTrue(ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests > 0);

        assertTrue(PushHelper.isPushEnabled());
        long before = push.getLong("push_registered_time", 0);
        performSync();
        assertTrue(push.getLong("push_registered_time", 0) > before);
    }

    @Test
    public void syncLeavesPushAloneWhenSwitchedOff() {
        PushHelper.savePushSwitch(false);
        PushHelper.setPushEnabled(false, true);
        performSync();
        assertFalse(push.contains("push_registered_time"));
    }
}
