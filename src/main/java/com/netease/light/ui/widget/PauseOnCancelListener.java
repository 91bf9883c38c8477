package com.netease.light.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.netease.light.ui.calendaranim.TwinkleDotsController;

/**
 * Puts the twinkle dots back in their paused look when their infinite loop is cancelled.
 */
class PauseOnCancelListener extends AnimatorListenerAdapter {
    final RecyclerPageLayout layout;
    final TwinkleDotsController controller;

    PauseOnCancelListener(RecyclerPageLayout layout, TwinkleDotsController controller) {
        this.layout = layout;
        this.controller = controller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        controller.setPauseStatus();
    }
}
