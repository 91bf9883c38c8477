package com.netease.light.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher. It posts LauncherRunnable, which opens the intro or the main screen and finishes
 * this activity.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted, so the choice runs once the window is up rather than inside onCreate.
        new Handler().post(new LauncherRunnable(this));
    }
}
