/*
 * Covers the login chooser opened from the profile. One test checks it shows every way in and
 * opens LoginFragment for email. The others log in with QQ, Weibo and WeChat and check the account
 * name prefix, the nickname shown in the header and the drawer and, for QQ, the stored bind's
 * expiry. setUp resets the share library, opens the main screen without login and goes to the
 * profile. openChooser taps the login button and waits for the dialog. socialLogin taps one
 * provider and waits until the account exists and is shown.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.AccountHelper;
import com.netease.light.ui.common.SingleFragmentActivity;
import com.netease.light.wxapi.WXEntryActivity;
import com.netease.share.db.ShareBindStore;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/** J19: the login chooser opened from the profile; J15: social login through it (QQ, Weibo, WeChat). */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Run before the main screen opens, so the screen starts on the reset share library.
        TestSteps.freshShareLibrary();
        controller = TestSteps.openMain(false);
        main = controller.get();
        TestSteps.openProfile(main, R.id.shareLogin);
    }

    @After
    public void tearDown() {
        TestSteps.close(controller);
    }

    private Dialog openChooser() throws Exception {
        main.findViewById(R.id.shareLogin).performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The fragment is added and its dialog's view built only after the click's pending
                // work runs, so both are polled.
                return chooser() != null && chooser().getDialog().findViewById(R.id.login_dialog_qq) != null;
            }
        });
        return chooser().getDialog();
    }

    private LoginDialogFragment chooser() {
        // The chooser is looked up by its class name used as the fragment tag.
        return (LoginDialogFragment) main.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.class.getName());
    }

    @Test
    public void chooserOffersEachWayInAndEmailOpensLoginScreen() throws Exception {
        Dialog dialog = openChooser();
        for (int id : new int[]{R.id.login_dialog_qq, R.id.login_dialog_sina, R.id.login_dialog_wechat,
                R.id.login_dialog_register}) {
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
        // Email is the one option whose tap the test follows through.
        dialog.findViewById(R.id.login_dialog_email).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The "fragment_name" extra tells SingleFragmentActivity to show LoginFragment.
        assertEquals(LoginFragment.class.getName(), next.getStringExtra("fragment_name"));
    }

    /** Logs in through the chooser's button; the profile header then shows the social nickname. */
    private String socialLogin(int button) throws Exception {
        openChooser().findViewById(button).performClick();
        // Only the WeChat path hands its answer back through an activity the app must run.
        if (button == R.id.login_dialog_wechat) {
            // The WeChat client answers by starting the app's WXEntryActivity.
            TestSteps.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
                }
            });
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Building WXEntryActivity from the captured intent passes the WeChat answer into the
            // app.
            Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        }
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for all three: the account name stored, the header's nickname filled and
                // the stored nick non-empty.
                return AccountHelper.hasAccountName(BaseApplication.getInstance())
                        && ((TextView) main.findViewById(R.id.nickname)).getText().length() > 0
                        && !AccountHelper.getNick(main).isEmpty();
            }
        });
        assertEquals(AccountHelper.getNick(main), ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        // The drawer shows the same nick as the profile header.
        assertEquals(AccountHelper.getNick(main), ((TextView) main.findViewById(R.id.drawer_name)).getText().toString());
        return AccountHelper.getAccountName(main);
    }

    @Test
    public void qqLoginMakesAccountBoundForTheTokenLifetime() throws Exception {
        // before and after bracket the login, so the expiry lies between before and after plus the
        // lifetime. The gap after - before is the assertion's tolerance. For example, a 3600 s
        // lifetime gives an expected end of before + 3,600,000 ms.
        long before = System.currentTimeMillis();
        String name = socialLogin(R.id.login_dialog_qq);
        long after = System.currentTimeMillis();
        // Account names carry a provider prefix: "2_" for QQ here, "1_" for Weibo and "4_" for
        // WeChat below.
        assertTrue(name, name.startsWith("2_"));
        assertTrue(AccountHelper.getNick(main).startsWith("QQ用户"));
        // QQ gives expires_in in seconds; the bind keeps its end in milliseconds.
        assertEquals(before + Tencent.TOKEN_LIFETIME * 1000, ShareBindStore.findBind(main, "QQ", 2).getExpires(),
                after - before);
    }

    @Test
    public void weiboLoginMakesAccount() throws Exception {
        String name = socialLogin(R.id.login_dialog_sina);
        assertTrue(name, name.startsWith("1_"));
        assertTrue(AccountHelper.getNick(main).startsWith("微博用户"));
    }

    /** A Weibo login from a main screen opened after the one that logged in before was closed, and collected meanwhile. */
    @Test
    public void weiboLoginFromScreenOpenedAfterLoggedInScreenClosed() throws Exception {
        socialLogin(R.id.login_dialog_sina);
        // A weak reference lets the test see whether the first screen has been collected, without
        // keeping it alive itself.
        WeakReference<MainActivity> closed = new WeakReference<MainActivity>(main);
        // Takes the first screen through pause, stop and destroy, as a device does when it closes.
        controller.pause().stop().destroy();
        // The test host keeps each dialog shown, and with it its screen, until the test ends; a device lets them go.
        ShadowDialog.reset();
        controller = TestSteps.openMain(false);
        main = controller.get();
        TestSteps.openProfile(main, R.id.shareLogin);
        // The login starts from the new screen while the old one is still reachable only weakly.
        openChooser().findViewById(R.id.login_dialog_sina).performClick();
        // Calls the collector up to 50 times and stops as soon as the first screen is gone.
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
        }
        // The first screen is confirmed collected before the login finishes, so the result must
        // reach the new screen without going through the old one.
        assertNull(closed.get());
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AccountHelper.hasAccountName(BaseApplication.getInstance())
                        && ((TextView) main.findViewById(R.id.nickname)).getText().length() > 0;
            }
        });
        assertTrue(AccountHelper.getAccountName(main).startsWith("1_"));
    }

    @Test
    public void weChatLoginMakesAccount() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes the package manager report the WeChat
        // client as present.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        String name = socialLogin(R.id.login_dialog_wechat);
        assertTrue(name, name.startsWith("4_"));
        assertTrue(AccountHelper.getNick(main).startsWith("微信用户"));
    }
}
