package com.netease.light.ui.calendaranim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScaleAnimatorListener extends AnimatorListenerAdapter {
    final CalendarAnimator owner;
    private boolean cancelled;

    ScaleAnimatorListener(CalendarAnimator owner) {
        this.owner = owner;
    }

    /**
     * A cancel only clears suspended. No restart is posted and no exit animation is played.
     */
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        owner.suspended = false;
    }

    /**
     * After a full run, cancelling the icon animation is posted for 300 ms later. The exit
     * animation follows at once only while state is 1. The end that follows a cancel does neither.
     */
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        owner.rootView.postDelayed(new ScaleRestartRunnable(this), 300);
        owner.suspended = false;
        if (owner.state == 1) {
            owner.playExitAnimation();
        }
    }

    /**
     * The card is shown at 30% size. suspended stays true until the animation ends or is
     * cancelled.
     */
    public void onAnimationStart(Animator animation) {
        owner.cardView.setVisibility(View.VISIBLE);
        owner.cardView.setScaleX(0.3f);
        owner.cardView.setScaleY(0.3f);
        cancelled = false;
        owner.suspended = true;
    }
}
