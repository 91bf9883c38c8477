/*
 * Chooses the launcher's next screen. For a new version it marks the version as launched, then
 * shows the intro fragment on first launch or the main activity otherwise. An unchanged version
 * goes straight to main, and the launcher finishes in every case.
 */
package com.netease.light.ui;

import android.content.Intent;

import com.netease.light.ui.common.FragmentLauncher;
import com.netease.light.util.LaunchHelper;

class LauncherRunnable implements Runnable {

    final LauncherActivity activity;
    LauncherRunnable(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (LaunchHelper.isNewVersion()) {
            LaunchHelper.markVersionLaunched();
            if (LaunchHelper.isFirstLaunch()) {
                FragmentLauncher.startFragment(activity, new IntroFragment());
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
