/*
 * Robolectric tests of account-and-password login. Each test opens the main activity through the
 * shared step helper and starts the login screen the way the app does. It then fills the fields,
 * clicks the login button and polls until the login activity finishes or a toast appears. A login
 * counts as successful only if three things change: the stored account name, the drawer label in
 * the still-open main activity, and the latest toast. The last test drives the account field's
 * auto-complete one key at a time and reads the adapter's rows back.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.helper.AccountHelper;
import com.netease.light.ui.common.FragmentLauncher;
import com.netease.light.ui.common.SingleFragmentActivity;
import com.netease.loginapi.NELoginAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** J14: log in with account and password on LoginFragment, hosted as the login chooser hosts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /**
     * Kept so that tearDown closes the same activity setUp opened; its views, such as the drawer
     * label, are read after the login screen has finished.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // With false the drawer shows the login hint at start, as the first test asserts, so each
        // test begins with no account stored.
        controller = TestSteps.openMain(false);
        main = controller.get();
    }

    @After
    public void tearDown() {
        TestSteps.close(controller);
    }

    /**
     * Under Robolectric the launcher call only records an intent. Building SingleFragmentActivity
     * from that recorded intent hosts the fragment exactly as the app would; setup() runs it up to
     * resumed.
     */
    private Activity open() {
        FragmentLauncher.startFragmentByName(main, LoginFragment.class.getName(), LoginFragment.class.getName(), null);
        // Each call pops the next recorded intent, so every open() consumes the intent its own
        // launch produced.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    }

    /**
     * Only fills the fields and clicks; the result arrives later, so each caller polls for the
     * outcome it expects.
     */
    private Activity login(String account, String password) {
        Activity login = open();
        ((TextView) login.findViewById(R.id.input_account)).setText(account);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    @Test
    public void loginStoresAccountAndDrawerShowsNick() throws Exception {
        // The view is looked up before login so that the same view is checked afterwards; the main
        // activity must update its existing drawer in place.
        TextView drawerName = (TextView) main.findViewById(R.id.drawer_name);
        assertEquals(main.getString(R.string.login_hint), drawerName.getText().toString());
        final Activity login = login("reader@mail.example", "light2024");
        // A finishing login activity is the success signal; waitFor keeps calling the callable
        // until it returns true.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("reader@mail.example", AccountHelper.getAccountName(main));
        // The drawer shows the account's nickname, not the typed account name.
        assertEquals("晨读者", drawerName.getText().toString());
        assertEquals(main.getString(R.string.tip_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginGoesOnWhenAnotherRequestEndsDuringInit() throws Exception {
        // Saved so that the network can be restored right after the token check.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The first login inits the login SDK first; a token check made meanwhile, while the
        // network is gone for a moment, ends at once.
        final Activity login = login("reader@mail.example", "light2024");
        // These three steps run straight after the click, so they fall while the login is still
        // starting up; the login must still finish afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NELoginAPIFactory.getInstance().requestCheckToken();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("reader@mail.example", AccountHelper.getAccountName(main));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity login = login("reader@mail.example", "wrong-password");
        // A refused login leaves the screen open, so the test polls for the error toast instead of
        // for the activity finishing.
        final String refused = main.getString(R.string.login_error_invalid_account_password);
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return refused.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Both checks run after the toast has appeared, so the refusal is complete and nothing was
        // stored.
        assertFalse(login.isFinishing());
        assertFalse(AccountHelper.hasAccountName(main));
    }

    /** Types or deletes key by key up to the text; the field's suggestions once its filter answered. */
    private static List<String> suggestionsAfterTyping(final AutoCompleteTextView input, String typed, final int rows)
            throws Exception {
        Editable text = input.getText();
        // The method first trims from the end and then appends, one character at a time, so the
        // filter sees each change as a typing reader would. For example, going from "reader@16" to
        // "reader@1" deletes one character and appends none.
        while (text.length() > typed.length()) {
            text.delete(text.length() - 1, text.length());
        }
        while (text.length() < typed.length()) {
            text.append(typed.charAt(text.length()));
        }
        // The filter works off the main thread, so the adapter may still hold the previous result;
        // the loop waits for the exact row count that is expected.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return input.getAdapter() != null && input.getAdapter().getCount() == rows;
            }
        });
        List<String> shown = new ArrayList<String>();
        // Rows are read in adapter order, so the assertions also fix the order of the suffixes.
        for (int i = 0; i < rows; i++) {
            shown.add((String) input.getAdapter().getItem(i));
        }
        return shown;
    }

    @Test
    public void emailSuggestionsNarrowAndWidenWithTypedText() throws Exception {
        AutoCompleteTextView input = (AutoCompleteTextView) open().findViewById(R.id.input_account);
        // This call only waits until five rows are shown; its rows are not checked.
        suggestionsAfterTyping(input, "r", 5);
        // After "@1" only the suffixes beginning with 1 are left, the 163 entry ahead of the 126
        // one.
        assertEquals(Arrays.asList("reader@163.com", "reader@126.com"), suggestionsAfterTyping(input, "reader@1", 2));
        assertEquals(Arrays.asList("reader@163.com"), suggestionsAfterTyping(input, "reader@16", 1));
        // Deleting widens the text again: the left-out suffixes come back.
        assertEquals(Arrays.asList("reader@163.com", "reader@126.com"), suggestionsAfterTyping(input, "reader@1", 2));
        assertEquals(Arrays.asList("reader@163.com", "reader@126.com", "reader@yeah.net", "reader@qq.com",
                "reader@gmail.com"), suggestionsAfterTyping(input, "reader@", 5));
        // A text no suffix matches leaves no rows; clearing the field brings all back.
        suggestionsAfterTyping(input, "reader@x", 0);
        suggestionsAfterTyping(input, "", 5);
    }
}
