/*
 * Posted to the profile's scroll layout so it runs after layout. It records the pager's base
 * height and the title and tab window positions that the profile's scroll code reads.
 */
package com.netease.light.ui;

class MeasureLayoutRunnable implements Runnable {
    final ProfileFragment profile;

    MeasureLayoutRunnable(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        // The pager height measured here is the base that scrollContent adds the scroll offset to.
        profile.viewPagerHeight = profile.viewPager.getHeight();
        profile.titleView.getLocationInWindow(profile.titleLocation);
        profile.tabLayout.getLocationInWindow(profile.tabLocation);
    }
}
