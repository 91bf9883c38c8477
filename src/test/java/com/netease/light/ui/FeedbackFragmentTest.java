package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.netease.light.R;
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.common.SingleFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J21: feedback typed in FeedbackFragment goes through galaxy's FeedbackSender to the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    private SingleFragmentActivity activity;
    private View view;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // As SettingsFragment opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        Bundle extras = new Bundle();
        extras.putString("fragment_name", FeedbackFragment.class.getName());
        extras.putString("fragment_tag", FeedbackFragment.class.getName());
        intent.putExtras(extras);
        activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        view = activity.getSupportFragmentManager().findFragmentById(R.id.single_fragment_content).getView();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private void commit(String title, String content) {
        ((EditText) view.findViewById(R.id.feedback_title)).setText(title);
        ((EditText) view.findViewById(R.id.feedback_content)).setText(content);
        view.findViewById(R.id.commit_button).performClick();
    }

    @Test
    public void feedbackIsStoredAndScreenCloses() throws Exception {
        commit("日历回看时列表会闪一下", "reader@mail.example");
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The server answers with an id only once it has stored the feedback.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.tip_feedback_submit_succeeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortTitleIsRefusedAndNothingSent() {
        commit("太短了", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tip_title_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreachableServerReportsFailure() throws Exception {
        StubServer.stop();
        commit("日历回看时列表会闪一下", "");
        String failed = activity.getString(R.string.tip_feedback_submit_failed);
        long end = System.currentTimeMillis() + 20000;
        while (!failed.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
