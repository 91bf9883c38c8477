package com.netease.light.ui.calendaranim;

class ScaleRestartRunnable implements Runnable {
    final ScaleAnimatorListener holder;

    ScaleRestartRunnable(ScaleAnimatorListener holder) {
        this.holder = holder;
    }

    /**
     * Runs 300 ms after the scale animation ends and cancels the owner's icon animation.
     */
    public void run() {
        holder.owner.cancelIconAnimation();
    }
}
