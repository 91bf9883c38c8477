package com.netease.light.ui.widget;

import com.c.a.an;
import com.c.a.au;

/**
 * Moves the icon along the animated "xProperty"/"yProperty" point. Both are window coordinates,
 * so the icon is translated by their distance from the start point.
 */
class IconTranslateUpdater implements au {
    final EncourageIconView icon;
    final float fromX;
    final float fromY;

    IconTranslateUpdater(EncourageIconView icon, float fromX, float fromY) {
        this.icon = icon;
        this.fromX = fromX;
        this.fromY = fromY;
    }

    @Override
    public void onAnimationUpdate(an animation) {
        float x = (Float) animation.a("xProperty");
        float y = (Float) animation.a("yProperty");
        icon.setTranslationX(x - fromX);
        icon.setTranslationY(y - fromY);
    }
}
