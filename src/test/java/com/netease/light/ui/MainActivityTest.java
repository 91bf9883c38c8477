/*
 * Checks which section MainActivity shows in its main content container as drawer entries are
 * clicked, and what the toolbar shows for each section. setUp starts the stub server, builds the
 * activity directly and advances the main looper one second so that the opening section is
 * attached. clickEntry advances the looper again after each click, so every fragment switch has
 * committed before its assertions run.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.calendaranim.DailyReportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so that anything the activity loads at start has a
        // server to answer it.
        StubServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // One second of simulated main-looper time runs the posted work, including the first
        // fragment transaction, before any test looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Closed, so that its profile section leaves the bus as in a new process (the next test posts to it). */
    @After
    public void tearDown() {
        TestSteps.close(controller);
    }

    private Fragment shownSection() {
        // Returns whatever fragment currently occupies the main content container, or null if none
        // is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private void clickEntry(int id) {
        activity.findViewById(id).performClick();
        // Without this idle the click's fragment transaction could still be pending, and
        // shownSection() would return the previous section.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void opensOnDailyReportAndDrawerSwitchesSections() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertTrue(shownSection() instanceof DailyReportFragment);
        assertEquals(activity.getString(R.string.drawer_daily), toolbar.getTitle().toString());

        clickEntry(R.id.drawer_topics);
        assertTrue(shownSection() instanceof TopicListFragment);
        assertEquals(activity.getString(R.string.drawer_topics), toolbar.getTitle().toString());

        clickEntry(R.id.drawer_profile);
        assertTrue(shownSection() instanceof ProfileFragment);

        clickEntry(R.id.drawer_settings);
        assertTrue(shownSection() instanceof SettingsFragment);
        // The settings section hides the toolbar instead of giving it a title.
        assertEquals(View.GONE, toolbar.getVisibility());

        // The drawer header leads to the profile as well.
        clickEntry(R.id.drawer_header);
        assertTrue(shownSection() instanceof ProfileFragment);
    }
}
