/*
 * On each animation frame, puts the animated integer into the given layout params as the height
 * and applies them again to the CoverRecyclerView's coverView, so it is laid out at that height.
 * The animator must produce Integer values.
 */
package com.netease.light.ui.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class LayoutHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final CoverRecyclerView recyclerView;
    final ViewGroup.LayoutParams layoutParams;

    LayoutHeightAnimatorListener(CoverRecyclerView view, ViewGroup.LayoutParams params) {
        recyclerView = view;
        layoutParams = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layoutParams.height = (Integer) animation.getAnimatedValue();
        recyclerView.coverView.setLayoutParams(layoutParams);
    }
}
