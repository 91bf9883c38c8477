package com.netease.light.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the layout's animating flag set while a page animation runs, so touches are swallowed
 * until it ends or is cancelled.
 */
class AnimationStateListener extends AnimatorListenerAdapter {
    final RecyclerPageLayout layout;

    AnimationStateListener(RecyclerPageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.animating = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.animating = false;
    }
}
