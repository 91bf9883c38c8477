/*
 * Animator listener that sets both given views to VISIBLE and offsets each by 6 pixels in
 * translationY at animation start. The animation therefore begins from a fixed offset below the
 * layout position. Nothing happens at the end.
 */
package com.netease.light.ui.calendaranim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewsShowListener extends AnimatorListenerAdapter {
    final CalendarAnimator owner;
    final View firstView;
    final View secondView;

    ViewsShowListener(CalendarAnimator owner, View firstView, View secondView) {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public void onAnimationStart(Animator animation) {
        firstView.setVisibility(View.VISIBLE);
        secondView.setVisibility(View.VISIBLE);
        firstView.setTranslationY(6.0f);
        secondView.setTranslationY(6.0f);
    }

    public void onAnimationEnd(Animator animation) {
    }
}
