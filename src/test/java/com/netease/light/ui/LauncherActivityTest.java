/*
 * Starts LauncherActivity twice against the stub server. The first launch must move on to the
 * intro in a SingleFragmentActivity and the second straight to MainActivity, so the first launch
 * leaves state that the second reads. launch builds the activity, runs five seconds of scheduled
 * main-looper time, asserts that it finished and returns the intent it started.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.netease.light.ui.common.SingleFragmentActivity;
import com.netease.light.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private Intent launch() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Advances the paused main looper's clock by five seconds, so delayed posts such as a
        // timed hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(controller.get().isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity also removes the intent from the queue, so the second launch
        // reads its own intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsIntroThenMainScreen() {
        Intent first = launch();
        assertEquals(SingleFragmentActivity.class.getName(), first.getComponent().getClassName());
        Intent second = launch();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
    }
}
