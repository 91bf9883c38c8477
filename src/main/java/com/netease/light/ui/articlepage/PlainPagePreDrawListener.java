/*
 * For plain pages, waits until the content container has a height, then tries to report the page
 * view, which loads the article with that height as padding.
 */
package com.netease.light.ui.articlepage;

import android.view.ViewTreeObserver;

class PlainPagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ArticlePlainPageFragment fragment;

    PlainPagePreDrawListener(ArticlePlainPageFragment articlePlainPageFragment) {
        fragment = articlePlainPageFragment;
    }


    @Override
    public boolean onPreDraw() {
        if (fragment.plainView.getHeight() == 0) return true;
        fragment.reportPageView();
        // Removes itself only after the report succeeds, so it retries on later draws.
        if (fragment.pvReported) {
            fragment.plainView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
