/*
 * Listens to the list's page bounce animation during a cover switch. When it ends, the page
 * layout's scroll is reset if the layout exists; start and repeat do nothing.
 */
package com.netease.light.ui.calendaranim;

import android.view.animation.Animation;

class PageLayoutAnimListener implements Animation.AnimationListener {
    final DailyReportFragment fragment;

    PageLayoutAnimListener(DailyReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.pageLayout != null) {
            fragment.pageLayout.resetScroll();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
