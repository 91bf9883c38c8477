package com.netease.light.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Turns the icon around a point distanceToOrigin below its centre by the animated
 * "degreeProperty" (radians) while scaling it by "scaleProperty" about that same point, so a
 * shrinking icon circles in toward it.
 */
class IconOrbitUpdater implements ValueAnimator.AnimatorUpdateListener {
    final EncourageIconView icon;
    final int distanceToOrigin;

    IconOrbitUpdater(EncourageIconView icon, int distanceToOrigin) {
        this.icon = icon;
        this.distanceToOrigin = distanceToOrigin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue("scaleProperty");
        float radians = (Float) animation.getAnimatedValue("degreeProperty");
        icon.setPivotX(icon.getWidth() / 2f);
        icon.setPivotY(icon.getHeight() / 2f + distanceToOrigin);
        icon.setScaleX(scale);
        icon.setScaleY(scale);
        icon.setRotation((float) Math.toDegrees(radians));
    }
}
