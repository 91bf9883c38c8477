/*
 * Animator listener that sets both given views to INVISIBLE when the animation ends, so they keep
 * their space in the layout. Nothing happens at start, so they stay visible while animating.
 */
package com.netease.light.ui.calendaranim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewsHideListener extends AnimatorListenerAdapter {
    final CalendarAnimator owner;
    final View firstView;
    final View secondView;

    ViewsHideListener(CalendarAnimator owner, View firstView, View secondView) {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        firstView.setVisibility(View.INVISIBLE);
        secondView.setVisibility(View.INVISIBLE);
    }
}
