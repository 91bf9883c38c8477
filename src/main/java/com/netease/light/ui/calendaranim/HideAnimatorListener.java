package com.netease.light.ui.calendaranim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final CalendarAnimator owner;
    private boolean cancelled;

    HideAnimatorListener(CalendarAnimator owner) {
        super();
        this.owner = owner;
    }

    /**
     * On cancel, the card stays in whatever visibility it had, and no idle is scheduled.
     */
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        owner.suspended = false;
    }

    /**
     * The card is hidden only after a full run, not at the end that follows a cancel. Idle is
     * scheduled at once only when state is 0.
     */
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        owner.cardView.setVisibility(View.INVISIBLE);
        owner.suspended = false;
        if (owner.state == 0) {
            owner.scheduleIdle(0L);
        }
    }

    public void onAnimationStart(Animator animation) {
        cancelled = false;
        owner.suspended = true;
    }
}
