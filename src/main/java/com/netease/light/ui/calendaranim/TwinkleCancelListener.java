/*
 * Pauses the twinkling dots whenever the twinkle icon animator is cancelled, as happens when
 * setCalendar replaces it or cancelIconAnimation runs.
 */
package com.netease.light.ui.calendaranim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TwinkleCancelListener extends AnimatorListenerAdapter {
    final CalendarAnimator owner;

    TwinkleCancelListener(CalendarAnimator calendarAnimator) {
        this.owner = calendarAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.twinkleIcon.setPauseStatus();
    }
}
