package com.netease.light.ui.calendaranim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DelayedEndListener extends AnimatorListenerAdapter {
    final boolean toStart;
    final Runnable endAction;
    final CalendarAnimator owner;

    DelayedEndListener(CalendarAnimator owner, boolean toStart, Runnable endAction) {
        this.owner = owner;
        this.toStart = toStart;
        this.endAction = endAction;
    }

    /**
     * After a move to the end, the owner is scheduled idle after 200 ms and state is reset to 0.
     * After a move back to the start, the icon animation starts instead. endAction runs after
     * either branch when given.
     */
    public void onAnimationEnd(Animator animation) {
        if (!toStart) {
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
