/*
 * Checks on each draw whether the header has been measured, then records its height, sizes the
 * shadow to that height less 3 dp, and tries to report the page view.
 */
package com.netease.light.ui.articlepage;

import android.view.ViewTreeObserver;

class HeaderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ArticleHeaderPageFragment fragment;

    HeaderPreDrawListener(ArticleHeaderPageFragment articleHeaderPageFragment) {
        fragment = articleHeaderPageFragment;
    }

    @Override
    public boolean onPreDraw() {
        // An unmeasured header skips this frame's work but still lets drawing go on.
        if (fragment.headerView.getHeight() == 0) {
            return true;
        }
        fragment.headerHeight = fragment.headerView.getHeight();
        fragment.shadowView.setTotalHeight(fragment.adjustForStatusBar(fragment.headerHeight));
        fragment.reportPageView();
        // Stays registered and retries on every draw until the report succeeds, for example while
        // the page is not yet visible to the user.
        if (fragment.pvReported) {
            fragment.headerView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
