/*
 * Listens to the fade-out of the cover snapshot shown during a page switch. When the fade ends,
 * the snapshot ImageView is set to GONE so it stops covering the newly loaded list; start and
 * repeat are ignored.
 */
package com.netease.light.ui.calendaranim;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class CoverFadeListener implements Animation.AnimationListener {
    final DailyReportFragment fragment;
    final ImageView cover;

    CoverFadeListener(DailyReportFragment fragment, ImageView cover) {
        this.fragment = fragment;
        this.cover = cover;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        cover.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
