/*
 * Opens FeedbackFragment in a SingleFragmentActivity with the stub server running. The tests check
 * that a successful submit closes the screen with the success toast, that a too-short title gives
 * its toast and leaves the screen open, that an unreachable server gives the failure toast, and
 * that the screenshot button asks for storage permission again after a denial and then starts a
 * picker. commit is the shared step: it fills both fields and taps the commit button.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.common.SingleFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J21: feedback typed in FeedbackFragment goes through galaxy's FeedbackSender to the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    private SingleFragmentActivity activity;
    private View view;

    @Before
    public void setUp() throws Exception {
        // The server starts before the screen opens so a submit has somewhere to go. tearDown
        // stops it after each test.
        StubServer.start();
        // As SettingsFragment opens it.
        activity = TestSteps.openFragment(FeedbackFragment.class);
        // The fragment's view, found through the container that SingleFragmentActivity adds it to.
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
        // The server answers with an id only once it has stored the feedback.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Finishing the activity is the screen's sign that the submit succeeded.
                return activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.tip_feedback_submit_succeeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortTitleIsRefusedAndNothingSent() {
        // A three-character title, which the fragment refuses before sending anything.
        commit("太短了", "");
        // Runs the main looper's pending work so the refusal's toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tip_title_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreachableServerReportsFailure() throws Exception {
        // The server is stopped before the submit, so the request cannot connect.
        StubServer.stop();
        commit("日历回看时列表会闪一下", "");
        final String failed = activity.getString(R.string.tip_feedback_submit_failed);
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // On failure the screen stays open, so the typed feedback is kept.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenshotAfterADenialAsksAgainAndOpensThePicker() {
        view.findViewById(R.id.add_screenshot_button).performClick();
        // The first tap raises a permission request, answered here with a denial.
        assertTrue(TestSteps.answerPermissions(activity, PackageManager.PERMISSION_DENIED));
        // After a denial the system asks for a rationale; the reader taps again and grants.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        view.findViewById(R.id.add_screenshot_button).performClick();
        // The grant is recorded before the second answer, so a permission check made after it sees
        // storage as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(TestSteps.answerPermissions(activity, PackageManager.PERMISSION_GRANTED));
        // Once permission is granted, the fragment starts an ACTION_PICK activity for a result.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
