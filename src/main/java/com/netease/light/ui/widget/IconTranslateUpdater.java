package com.netease.light.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the icon along the animated "xProperty"/"yProperty" point. Both are window coordinates,
 * so the icon is translated by their distance from the start point.
 */
class IconTranslateUpdater implements ValueAnimator.AnimatorUpdateListener {
    final EncourageIconView icon;
    final float fromX;
    final float fromY;

    IconTranslateUpdater(EncourageIconView icon, float fromX, float fromY) {
        this.icon = icon;
        this.fromX = fromX;
        this.fromY = fromY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (Float) animation.getAnimatedValue("xProperty");
        float y = (Float) animation.getAnimatedValue("yProperty");
        icon.setTranslationX(x - fromX);
        icon.setTranslationY(y - fromY);
    }
}
