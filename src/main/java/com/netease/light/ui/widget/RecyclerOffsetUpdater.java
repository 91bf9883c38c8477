package com.netease.light.ui.widget;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Moves the list's children by the change of the animated value since the last frame. The view's
 * tag holds the value already applied; the caller sets it to 0 before the animation starts.
 */
class RecyclerOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RecyclerPageLayout layout;
    final RecyclerView view;

    RecyclerOffsetUpdater(RecyclerPageLayout layout, RecyclerView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        int applied = (Integer) view.getTag();
        view.offsetChildrenVertical(value - applied);
        view.setTag(value);
    }
}
