package com.netease.share.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.netease.share.base.ShareBind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share bind store: a bind is saved in db_share_bind.db and read back by key and type. */
@RunWith(RobolectricTestRunner.class)
public class ShareBindStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bindIsSavedReadBackAndUpdated() {
        ShareBind bind = new ShareBind(1, "weibo-42", "token-1");
        bind.setName("晨读者");
        bind.setExpires(3600000L);
        ShareBindStore.insertBind(context, "SINA", bind);

        ShareBind found = ShareBindStore.findBind(context, "SINA", 1);
        assertEquals("weibo-42", found.getUserId());
        assertEquals("token-1", found.getAccessToken());
        assertEquals("晨读者", found.getName());
        assertEquals(3600000L, found.getExpires());
        assertNull(ShareBindStore.findBind(context, "SINA", 2));

        // As the Weibo authorisation does: the stored bind of the same key and type is renewed.
        ShareBind renewed = new ShareBind(1, "weibo-42", "token-2");
        ShareBindStore.updateOrInsertBind(context, "SINA", renewed);
        assertEquals("token-2", ShareBindStore.findBind(context, "SINA", 1).getAccessToken());
    }
}
