/*
 * Checks that a video URL given to NavigationHelper.openVideo reaches VideoActivity and starts
 * playing. The intent the helper starts is captured from the application's shadow and used to
 * build a fresh VideoActivity. That activity's VideoView shadow then reports the URI it was given
 * and its playback state.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import com.netease.light.R;
import com.netease.light.helper.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTheGivenUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // The callers (the article page's JS bridge, the bus handler) start it from an activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://files.example/light/video/v1.mp4";
        new NavigationHelper().openVideo(caller, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The activity is built from the captured intent because Robolectric only records the
        // start request; it does not launch the activity itself.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoURIString());
        // START is the state recorded after start() is called, so the activity begins playback by
        // itself once set up.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
