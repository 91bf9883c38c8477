package com.netease.light.ui.widget;

import android.view.animation.AlphaAnimation;

/**
 * Fades the indicator out over its duration. The indicator listens to the fade and hides itself
 * when it ends.
 */
class FadeOutRunnable implements Runnable {
    final Indicator indicator;

    FadeOutRunnable(Indicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.fadeAnimation == null) {
            indicator.fadeAnimation = new AlphaAnimation(1f, 0f);
            indicator.fadeAnimation.setDuration(indicator.duration);
            indicator.fadeAnimation.setAnimationListener(indicator);
        }
        indicator.startAnimation(indicator.fadeAnimation);
    }
}
