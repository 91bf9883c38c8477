/*
 * Posted task that starts the CalendarAnimator's animatorSet when it runs, not at the moment it is
 * posted.
 */
package com.netease.light.ui.calendaranim;

class StartAnimatorRunnable implements Runnable {
    final CalendarAnimator owner;

    StartAnimatorRunnable(CalendarAnimator owner) {
        this.owner = owner;
    }

    public void run() {
        owner.animatorSet.start();
    }
}
