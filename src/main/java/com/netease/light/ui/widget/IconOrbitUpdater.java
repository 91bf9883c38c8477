package com.netease.light.ui.widget;

import com.c.a.an;
import com.c.a.au;

/**
 * Turns the icon around a point distanceToOrigin below its centre by the animated
 * "degreeProperty" (radians) while scaling it by "scaleProperty" about that same point, so a
 * shrinking icon circles in toward it.
 */
class IconOrbitUpdater implements au {
    final EncourageIconView icon;
    final int distanceToOrigin;

    IconOrbitUpdater(EncourageIconView icon, int distanceToOrigin) {
        this.icon = icon;
        this.distanceToOrigin = distanceToOrigin;
    }

    @Override
    public void onAnimationUpdate(an animation) {
        float scale = (Float) animation.a("scaleProperty");
        float radians = (Float) animation.a("degreeProperty");
        icon.setPivotX(icon.getWidth() / 2f);
        icon.setPivotY(icon.getHeight() / 2f + distanceToOrigin);
        icon.setScaleX(scale);
        icon.setScaleY(scale);
        icon.setRotation((float) Math.toDegrees(radians));
    }
}
