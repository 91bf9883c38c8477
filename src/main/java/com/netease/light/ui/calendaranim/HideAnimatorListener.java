package com.netease.light.ui.calendaranim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final CalendarAnimator owner;

    HideAnimatorListener(CalendarAnimator owner) {
        super();
        this.owner = owner;
    }

    /**
     * On cancel, the card stays in whatever visibility it had, and no idle is scheduled.
     */
    public void onAnimationCancel(Animator animation) {
        owner.suspended = false;
    }

    /**
     * The card is hidden only after a full run. Idle is scheduled at once only when state is 0.
     */
    public void onAnimationEnd(Animator animation) {
        owner.cardView.setVisibility(View.INVISIBLE);
        owner.suspended = false;
        if (owner.state == 0) {
            owner.scheduleIdle(0L);
        }
    }

    public void onAnimationStart(Animator animation) {
        owner.suspended = true;
    }
}
