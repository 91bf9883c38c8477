package com.netease.light.ui;

import com.c.a.a_2;
import com.c.a.b_2;

/**
 * b applies the stored visibility to the bar's root view. The callbacks a, c and d do nothing.
 */
class AnimationVisibilityListener implements b_2 {

    final ArticleBottomBar owner;
    final int visibility;

    AnimationVisibilityListener(ArticleBottomBar owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void a(a_2 animation) {

    }

    @Override
    public void b(a_2 animation) {
        owner.rootView.setVisibility(visibility);
    }

    @Override
    public void c(a_2 animation) {

    }

    @Override
    public void d(a_2 animation) {

    }
}
