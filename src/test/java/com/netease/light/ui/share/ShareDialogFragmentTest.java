package com.netease.light.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.app.BaseApplication;
import com.netease.light.ui.articlepage.ArticlePageActivity;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** J11: sharing from the share dialog; each button reaches its platform, copy link fills the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {
    private ActivityController<ArticlePageActivity> controller;
    private ArticlePageActivity page;

    @Before
    public void setUp() throws Exception {
        TestSteps.freshShareLibrary();
        for (String client : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = client;
            info.versionCode = 10000;
            shadowOf(BaseApplication.getInstance().getPackageManager()).installPackage(info);
        }
        // An article without pictures: its share goes out at once, with no thumbnail to fetch.
        controller = TestSteps.openArticleAsReader("A103", "light_bbs", "一本旧书里的便签");
        page = controller.get();
        WXApiImpl.sentRequests.clear();
        WeiboShareSDK.sentRequests.clear();
        Tencent.sharedBundles.clear();
    }

    @After
    public void tearDown() {
        TestSteps.close(controller);
    }

    private static void click(final FragmentActivity activity, int button) throws Exception {
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
                return dialog != null && dialog.getView() != null;
            }
        });
        activity.getSupportFragmentManager().findFragmentByTag("share").getView().findViewById(button).performClick();
    }

    @Test
    public void articleSharedToWeChatIsRecordedAndLinkCopied() throws Exception {
        page.findViewById(R.id.bar_share).performClick();
        click(page, R.id.wechat);
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(0);
        assertEquals("一本旧书里的便签", sent.message.title);
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return TestSteps.serverRecords(page, 1).contains("A103");
            }
        });

        page.findViewById(R.id.bar_share).performClick();
        click(page, R.id.copy_link);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith("http://share.example/nc/qa/light/back.html?docid=A103&"));
    }

    /** Shares the app's page through one button; names the platform whose stand-in got the request. */
    private String shareThrough(int button) throws Exception {
        int weChat = WXApiImpl.sentRequests.size();
        int weibo = WeiboShareSDK.sentRequests.size();
        int qq = Tencent.sharedBundles.size();
        ShareDialogFragment.showTitleUrl(page, "轻阅读", "http://www.app.example/light");
        click(page, button);
        if (WXApiImpl.sentRequests.size() > weChat) {
            SendMessageToWX.Req sent = (SendMessageToWX.Req) WXApiImpl.sentRequests.get(weChat);
            return sent.scene == SendMessageToWX.Req.WXSceneTimeline ? "WeChat moments" : "WeChat";
        } else if (WeiboShareSDK.sentRequests.size() > weibo) {
            return "Weibo";
        } else if (Tencent.sharedBundles.size() > qq) {
            // A QQ friend gets one picture address, a QZone post a list of them.
            return Tencent.sharedBundles.get(qq).get("imageUrl") instanceof ArrayList ? "QZone" : "QQ";
        }
        return "none";
    }

    @Test
    public void eachButtonReachesItsPlatform() throws Exception {
        assertEquals("WeChat", shareThrough(R.id.wechat));
        assertEquals("WeChat moments", shareThrough(R.id.wechat_moments));
        assertEquals("Weibo", shareThrough(R.id.weibo));
        assertEquals("QQ", shareThrough(R.id.qq_friends));
        assertEquals("QZone", shareThrough(R.id.qq_zone));
    }
}
