package com.netease.light.ui;

import android.media.MediaPlayer;

/**
 * Prepared callback that takes no action when the player is ready.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoActivity activity;

    VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
