/*
 * Exercises the settings screen in its own single-fragment activity. The first test logs in
 * against the stub server, then seeds one collected article, the uploaded flag and a 5 KB cache
 * file. It then checks, in order, the push toggle, the cache size label and cache clearing, and
 * logout. For logout it registers a main-looper handler with the login layer and records the
 * message codes it receives. After logout it restores the saved session credentials and runs a
 * token check, expecting a second code. The second test stores the push switch as off before
 * opening the screen.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.CollectHelper;
import com.netease.light.provider.CollectContract;
import com.netease.light.push.PushHelper;
import com.netease.light.stubserver.StubServer;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * J20: the push switch is stored, the cache is cleared, and logout clears the account and its collects
 * and ends the session on the sign-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Application context: the content provider and cache directory it reaches outlive the
     * activities each test opens.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opens SettingsFragment in its own activity and returns the fragment's root view, in which
     * all the controls are found.
     */
    private static View openSettings() {
        return TestSteps.openFragment(SettingsFragment.class).getSupportFragmentManager()
                .findFragmentById(R.id.single_fragment_content).getView();
    }

    /** Stopped here too, so that a failed test leaves no server with its data to the next. */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void pushSwitchCacheClearAndLogout() throws Exception {
        // Started inside this test, since only it needs the server; stopServer still runs after
        // both tests.
        StubServer.start();
        final Activity login = TestSteps.openFragment(LoginFragment.class);
        ((TextView) login.findViewById(R.id.input_account)).setText("reader@mail.example");
        ((TextView) login.findViewById(R.id.input_password)).setText("light2024");
        login.findViewById(R.id.button_login).performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Saved now because logout clears them; they are put back later to show that the server
        // has ended this session.
        String userName = NEConfig.getUserName();
        String token = NEConfig.getToken();
        // One collected article plus the uploaded flag give logout something to clear.
        ContentValues collect = new ContentValues();
        collect.put("id", "A101");
        collect.put("title", "清晨的菜市场");
        app.getContentResolver().insert(CollectContract.COLLECT_URI, collect);
        CollectHelper.setCollectUploaded(true);
        // 5 × 1024 = 5120 bytes, which the screen shows as "5.00K", so the rest of the cache must
        // start empty.
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"));
        out.write(new byte[5 * 1024]);
        out.close();

        final View view = openSettings();
        final TextView cacheSize = (TextView) view.findViewById(R.id.cache_size);
        // The size is worked out after the screen opens, so the test polls for the label.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "5.00K".equals(cacheSize.getText().toString());
            }
        });

        assertTrue(PushHelper.isPushEnabled());
        view.findViewById(R.id.toggle).performClick();
        // The toggle stores the switch at once, with no wait.
        assertFalse(PushHelper.isPushEnabled());

        view.findViewById(R.id.btn_clear_cache).performClick();
        // Clearing the cache deletes the file and drops the label to "0K".
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "0K".equals(cacheSize.getText().toString());
            }
        });
        assertFalse(new File(app.getCacheDir(), "page.bin").exists());

        final List<Integer> results = new ArrayList<Integer>();
        // Runs on the main looper and records the what code of each message the login layer sends
        // to its registered handlers.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };
        NELoginAPIFactory.getInstance().registerHandler(handler);
        View logout = view.findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The account removal and the hiding of the button are checked straight after the click,
        // with no wait.
        assertFalse(AccountHelper.hasAccountName(app));
        assertEquals(View.GONE, logout.getVisibility());
        // Three things are polled together: the collect rows, the uploaded flag and the first
        // login-layer message. The test holds only once all three have arrived.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Cursor c = app.getContentResolver().query(CollectContract.COLLECT_URI, null, null, null, null);
                int n = c.getCount();
                c.close();
                return n == 0 && !CollectHelper.isCollectUploaded() && results.size() == 1;
            }
        });
        // The old session, checked on the sign-in service through the login layer, is ended.
        NEConfig.setUserName(userName);
        NEConfig.setToken(token);
        NELoginAPIFactory.getInstance().requestCheckToken();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return results.size() == 2;
            }
        });
        // Removed before the assertion, so the handler stays registered only as long as this test
        // needs it.
        NELoginAPIFactory.getInstance().removeHandler(handler);
        // The two codes in arrival order: the first after logout, the second from the token check
        // on the old session.
        assertEquals(Arrays.asList(108, 407), results);
    }

    @Test
    public void reopenedSettingsKeepPushSwitchOff() {
        PushHelper.savePushSwitch(false);
        View view = openSettings();
        // The screen must read the stored switch. Logout is hidden because this test logged no one
        // in.
        assertFalse(((CompoundButton) view.findViewById(R.id.toggle)).isChecked());
        assertEquals(View.GONE, view.findViewById(R.id.logout).getVisibility());
    }
}
