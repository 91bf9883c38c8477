package com.netease.light.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a page animation ends with the page back at rest (offset 0), the looping icon animation
 * that a committed pull started is stopped. After a commit the offset is still set, so the icon
 * keeps running until the page settles.
 */
class PageAnimationEndListener extends AnimatorListenerAdapter {
    final RecyclerPageLayout layout;

    PageAnimationEndListener(RecyclerPageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layout.offset == 0 && layout.animator != null) {
            layout.animator.cancel();
        }
    }
}
