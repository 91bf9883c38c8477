/*
 * ScaleAnimatorListener posts this task 300 ms after a full scale run ends, and it cancels the
 * owner's icon animation.
 */
package com.netease.light.ui.calendaranim;

class ScaleRestartRunnable implements Runnable {
    final ScaleAnimatorListener listener;

    ScaleRestartRunnable(ScaleAnimatorListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.owner.cancelIconAnimation();
    }
}
