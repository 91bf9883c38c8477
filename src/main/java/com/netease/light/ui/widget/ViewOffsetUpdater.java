package com.netease.light.ui.widget;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the top or bottom view by the change of the animated value since the last frame. The
 * view's tag holds the value already applied; the caller sets it to 0 before the animation starts.
 */
class ViewOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RecyclerPageLayout layout;
    final View view;

    ViewOffsetUpdater(RecyclerPageLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        int applied = (Integer) view.getTag();
        view.offsetTopAndBottom(value - applied);
        view.setTag(value);
    }
}
