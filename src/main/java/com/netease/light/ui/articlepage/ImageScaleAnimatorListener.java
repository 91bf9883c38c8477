package com.netease.light.ui.articlepage;

import com.c.a.an;
import com.c.a.au;

class ImageScaleAnimatorListener implements au {
    final ArticleHeaderPageFragment fragment;

    ImageScaleAnimatorListener(ArticleHeaderPageFragment articleHeaderPageFragment) {
        fragment = articleHeaderPageFragment;
    }

    @Override
    public void onAnimationUpdate(an animation) {
        Float value = (Float) animation.k();
        fragment.setImageScale(value);
    }
}
