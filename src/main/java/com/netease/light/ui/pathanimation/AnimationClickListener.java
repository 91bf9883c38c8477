/*
 * Restarts the drawable's sweep animation each time the attached view is clicked, through
 * startAnimation, which first cancels any run in progress.
 */
package com.netease.light.ui.pathanimation;

import android.view.View;

class AnimationClickListener implements View.OnClickListener {

    final PathAnimationActivity activity;
    final PathAnimationDrawable drawable;

    AnimationClickListener(PathAnimationActivity activity, PathAnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void onClick(View v) {
        drawable.startAnimation();
    }
}
