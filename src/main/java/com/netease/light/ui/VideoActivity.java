/*
 * Opens through start, which passes the URL as an extra. onCreate finishes at once when the URL is
 * missing or empty. Otherwise it wires a MediaController and a VideoPreparedListener to the
 * VideoView and starts playback, which onDestroy stops.
 */
package com.netease.light.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.netease.light.R;
import com.netease.light.ui.common.BaseActivity;

/**
 * Plays one video full screen, with the platform's playback controls.
 */
public class VideoActivity extends BaseActivity {
    private static final String KEY_URL = "key_url";

    private VideoView videoView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String url = getIntent().getStringExtra(KEY_URL);
        // This early return leaves videoView null, which is why onDestroy checks it before
        // stopping playback.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The listener gets this activity so it can act on the screen once the stream is ready.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setVideoURI(Uri.parse(url));
        // Playback begins as soon as the player is prepared.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping playback here releases the player the view holds for the stream.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
