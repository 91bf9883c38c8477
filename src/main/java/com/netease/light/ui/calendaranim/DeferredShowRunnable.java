/*
 * Posted task that applies the CalendarAnimator's background and then starts its icon animation,
 * in that order.
 */
package com.netease.light.ui.calendaranim;

class DeferredShowRunnable implements Runnable {
    final CalendarAnimator owner;

    DeferredShowRunnable(CalendarAnimator owner) {
        this.owner = owner;
    }

    public void run() {
        owner.applyBackground();
        owner.startIconAnimation();
    }
}
