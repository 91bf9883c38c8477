/*
 * Feeds each value of the header's scale animation into setImageScale, which clamps it to 1.0–1.5
 * and redraws the header.
 */
package com.netease.light.ui.articlepage;

import com.nineoldandroids.animation.ValueAnimator;

class ImageScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ArticleHeaderPageFragment fragment;

    ImageScaleAnimatorListener(ArticleHeaderPageFragment articleHeaderPageFragment) {
        fragment = articleHeaderPageFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        fragment.setImageScale(value);
    }
}
