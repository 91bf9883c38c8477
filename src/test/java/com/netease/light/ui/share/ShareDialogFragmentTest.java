/*
 * Robolectric tests of the share dialog on an article page and on the settings screen, checking
 * what each share button hands to the WeChat, Weibo and QQ client classes. setUp registers the
 * three client packages, opens article A103 as a reader and empties the static request lists.
 * shareThrough clicks an opener, uses click to wait until the dialog tagged "share" has a view,
 * presses one button, and then reports only the first new entry in whichever list grew. tearDown
 * closes whatever controller is current, and the last test replaces that controller partway
 * through.
 */
package com.netease.light.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.app.BaseApplication;
import com.netease.light.ui.SettingsFragment;
import com.netease.light.ui.articlepage.ArticlePageActivity;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** J11: sharing from the share dialog: an article and the app go out as their link; copy link fills the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {
    private ActivityController<ArticlePageActivity> controller;
    private ArticlePageActivity page;

    @Before
    public void setUp() throws Exception {
        TestSteps.freshShareLibrary();
        // Each client package gets versionCode 10000 in the shadow package manager, so that
        // lookups by these package names find an installed app for every button under test.
        for (String client : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = client;
            info.versionCode = 10000;
            shadowOf(BaseApplication.getInstance().getPackageManager()).installPackage(info);
        }
        // An article without pictures: its share goes out at once, with no thumbnail to fetch.
        controller = TestSteps.openArticleAsReader("A103", "light_bbs", "一本旧书里的便签");
        page = controller.get();
        // The lists are static, so entries from opening the page or from earlier tests would
        // otherwise remain; the first test reads sentRequests.get(0) directly and depends on this
        // clear.
        WXApiImpl.sentRequests.clear();
        WeiboShareSDK.sentRequests.clear();
        Tencent.sharedBundles.clear();
    }

    @After
    public void tearDown() {
        // In qqShareFromPageOpenedAfterSharedPageClosed this is the reopened page's controller,
        // because the first one was destroyed in the test.
        TestSteps.close(controller);
    }

    private static void click(final FragmentActivity activity, int button) throws Exception {
        // The dialog is added through a fragment transaction, so findFragmentByTag can give null,
        // or a fragment whose view is not yet created, for a while; clicking before both exist
        // would throw a NullPointerException.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
                return dialog != null && dialog.getView() != null;
            }
        });
        activity.getSupportFragmentManager().findFragmentByTag("share").getView().findViewById(button).performClick();
    }

    /** Opens the share dialog with the opener and shares through one button; tells which stand-in got what. */
    private static String shareThrough(FragmentActivity activity, int opener, int button) throws Exception {
        // Sizes are taken before the click, so each size is also the index of the first new entry;
        // for example, with two earlier WeChat requests the new one is get(2).
        int weChat = WXApiImpl.sentRequests.size();
        int weibo = WeiboShareSDK.sentRequests.size();
        int qq = Tencent.sharedBundles.size();
        activity.findViewById(opener).performClick();
        click(activity, button);
        // Lists are checked in the order WeChat, Weibo, QQ and only the first that grew is
        // reported, so one button that sent through two channels would show just the earlier one.
        if (WXApiImpl.sentRequests.size() > weChat) {
            SendMessageToWX.Req sent = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(weChat);
            // Only the timeline scene counts as moments; any other scene reads as a plain WeChat
            // chat.
            String to = sent.scene == SendMessageToWX.Req.WXSceneTimeline ? "WeChat moments" : "WeChat";
            // A webpage object reports its URL, so the assertion compares the shared link itself;
            // any other media object reports as an image.
            return sent.message.mediaObject instanceof WXWebpageObject
                    ? to + " page " + ((WXWebpageObject) sent.message.mediaObject).webpageUrl : to + " image";
        } else if (WeiboShareSDK.sentRequests.size() > weibo) {
            return "Weibo";
        } else if (Tencent.sharedBundles.size() > qq) {
            // A QQ friend gets one picture address, a QZone post a list of them; a link is req_type 1.
            Bundle sent = Tencent.sharedBundles.get(qq);
            return (sent.get("imageUrl") instanceof ArrayList ? "QZone" : "QQ")
                    + (sent.getInt("req_type") == 1 ? " link " + sent.getString("targetUrl") : " image");
        }
        // Reached when no list grew, so a failed assertion shows that nothing went out.
        return "none";
    }

    @Test
    public void articleWithoutPictureGoesOutAsItsLinkAndIsRecorded() throws Exception {
        // Copy link runs first so that the expected URL comes from the clipboard and every later
        // share is compared with the exact same string.
        page.findViewById(R.id.bar_share).performClick();
        click(page, R.id.copy_link);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith("http://share.example/nc/qa/light/back.html?docid=A103&"));
        // The reader's nickname, 晨读者, goes into the link percent-encoded.
        assertTrue(link, link.contains("&name=%E6%99%A8%E8%AF%BB%E8%80%85&text="));

        assertEquals("WeChat page " + link, shareThrough(page, R.id.bar_share, R.id.wechat));
        // get(0) is the first WeChat request of this test because setUp emptied the list.
        assertEquals("一本旧书里的便签", ((SendMessageToWX.Req) WXApiImpl.sentRequests.get(0)).message.title);
        assertEquals("WeChat moments page " + link, shareThrough(page, R.id.bar_share, R.id.wechat_moments));
        assertEquals("QQ link " + link, shareThrough(page, R.id.bar_share, R.id.qq_friends));
        assertEquals("QZone link " + link, shareThrough(page, R.id.bar_share, R.id.qq_zone));
        // The share record reaches the server in the background, so the test polls until the
        // records contain the docid instead of asserting once.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return TestSteps.serverRecords(page, 1).contains("A103");
            }
        });
    }

    @Test
    public void appSharedFromSettingsGoesOutAsItsLink() throws Exception {
        // The settings screen shares the app itself, so each channel is expected to carry the
        // fixed app URL rather than an article link.
        FragmentActivity settings = TestSteps.openFragment(SettingsFragment.class);
        String app = "http://www.app.example/light";
        assertEquals("WeChat page " + app, shareThrough(settings, R.id.btn_share, R.id.wechat));
        assertEquals("WeChat moments page " + app, shareThrough(settings, R.id.btn_share, R.id.wechat_moments));
        // shareThrough reports Weibo without any content, so this only checks that the button
        // sends through Weibo.
        assertEquals("Weibo", shareThrough(settings, R.id.btn_share, R.id.weibo));
        assertEquals("QQ link " + app, shareThrough(settings, R.id.btn_share, R.id.qq_friends));
        assertEquals("QZone link " + app, shareThrough(settings, R.id.btn_share, R.id.qq_zone));
    }

    /** QQ shares from the page open now, after an earlier page shared through it was closed and collected. */
    @Test
    public void qqShareFromPageOpenedAfterSharedPageClosed() throws Exception {
        // The first share's description is kept so that the share after the reopen can be required
        // to match it exactly.
        String sent = shareThrough(page, R.id.bar_share, R.id.qq_friends);
        // The weak reference lets the test tell whether the destroyed page can still be reached
        // from anywhere.
        WeakReference<ArticlePageActivity> closed = new WeakReference<ArticlePageActivity>(page);
        controller.pause().stop().destroy();
        // The test host keeps each dialog shown, and with it its page, until the test ends; a device lets them go.
        ShadowDialog.reset();
        controller = TestSteps.openArticleAsReader("A103", "light_bbs", "一本旧书里的便签");
        page = controller.get();
        // One gc call may not clear the reference, so the test runs up to 50 rounds of idling and
        // collecting and stops as soon as the reference is cleared.
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            TestSteps.idle();
            System.gc();
        }
        // Asserting collection before the share makes the final share prove that QQ works with no
        // earlier page left alive.
        assertNull(closed.get());
        assertEquals(sent, shareThrough(page, R.id.bar_share, R.id.qq_friends));
    }
}
