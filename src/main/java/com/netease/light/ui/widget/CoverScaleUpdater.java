package com.netease.light.ui.widget;

import android.animation.ValueAnimator;

/**
 * Each frame writes the animated value as the cover's scale and redraws it. The animator must
 * yield Float values.
 */
class CoverScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CoverRecyclerView recyclerView;

    CoverScaleUpdater(CoverRecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        recyclerView.coverView.setScale((Float) animation.getAnimatedValue());
        recyclerView.coverView.invalidate();
    }
}
