package com.netease.light.ui.calendaranim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DelayedEndListener extends AnimatorListenerAdapter {
    final boolean withDelay;
    final Runnable endAction;
    final CalendarAnimator owner;

    DelayedEndListener(CalendarAnimator owner, boolean withDelay, Runnable endAction) {
        this.owner = owner;
        this.withDelay = withDelay;
        this.endAction = endAction;
    }

    /**
     * Without delay, the owner is scheduled idle after 200 ms and state is reset to 0. With delay,
     * the icon animation starts instead. endAction runs after either branch when given.
     */
    public void onAnimationEnd(Animator animation) {
        if (!withDelay) {
            owner.scheduleIdle(200L);
            owner.state = 0;
        } else {
            owner.startIconAnimation();
        }
        if (endAction != null) {
            endAction.run();
        }
    }
}
