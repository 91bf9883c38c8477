/*
 * Robolectric tests of the update flow. With StubServer running, setting up MainActivity leads to
 * an update notice that shows UpdateDialogFragment under the tag "dialog" and stores the notice's
 * version code. Pressing confirm queues one DownloadManager request, shows a ProgressDialog and
 * registers a receiver for download completion, and destroying the screen unregisters that
 * receiver. A notice of version code 1 given directly to AppUpdater shows no dialog and stores
 * nothing.
 */
package com.netease.light.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.io.model.Update;
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.MainActivity;
import com.netease.light.ui.common.SingleFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.concurrent.Callable;

/**
 * J22: the main screen checks the server's update notice; a newer one shows the dialog, confirm starts the download,
 * closing the screen lets go of the download's receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before each test and stopped after it, so no state carries over
        // between tests.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void newerNoticeShowsDialogAndConfirmDownloads() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // The notice arrives after a server round trip, so the dialog fragment appears some time
        // after setup and must be polled for.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("dialog") != null;
            }
        });
        UpdateDialogFragment dialog = (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.getView();
        assertEquals("发现新版本", ((TextView) view.findViewById(R.id.update_title)).getText().toString());
        assertEquals("新增日历回看，阅读更流畅。", ((TextView) view.findViewById(R.id.update_content)).getText().toString());
        // The newest version code from the notice is stored as 2; a default of 0 shows that it was
        // never written.
        assertEquals(2, PrefsUtil.getInt(activity, "newest_version_code", 0));

        view.findViewById(R.id.dialog_confirm_button).performClick();
        // Idling the main looper runs the work that the click posted, so the download request and
        // the progress dialog exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("https://files.example/3g/client/light_android.apk", request.getUri().toString());
        assertTrue(request.getDestination().toString().endsWith("light_build-1.apk"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Exactly one receiver for ACTION_DOWNLOAD_COMPLETE exists while the screen lives, and
        // zero after destroy, so the receiver is released with the screen.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
    }

    @Test
    public void noticeNotNewerShowsNothing() {
        // A plain SingleFragmentActivity is used so that no notice from the server is involved,
        // and the notice is given to handleUpdate directly.
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class).setup().get();
        Update update = new Update();
        update.setVersionCode(1);
        update.setTitle("旧版本");
        AppUpdater updater = new AppUpdater(activity);
        updater.handleUpdate(update);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // The preference keeps its default of 0, so a notice that is not shown also leaves no
        // version code behind.
        assertEquals(0, PrefsUtil.getInt(activity, "newest_version_code", 0));
    }
}
