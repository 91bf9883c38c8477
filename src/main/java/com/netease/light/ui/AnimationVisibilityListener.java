package com.netease.light.ui;

import com.nineoldandroids.animation.Animator;

/**
 * onAnimationEnd applies the stored visibility to the bar's root view. The other callbacks do
 * nothing.
 */
class AnimationVisibilityListener implements Animator.AnimatorListener {

    final ArticleBottomBar owner;
    final int visibility;

    AnimationVisibilityListener(ArticleBottomBar owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.rootView.setVisibility(visibility);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
