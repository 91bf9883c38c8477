/*
 * Header-page scroll listener that updates the shadow, the parallax text and the image scale on
 * each web view scroll.
 */
package com.netease.light.ui.articlepage;

import com.netease.light.ui.widget.webview.ScrollListener;

class WebScrollListener implements ScrollListener {
    final ArticleHeaderPageFragment fragment;

    WebScrollListener(ArticleHeaderPageFragment articleHeaderPageFragment) {
        fragment = articleHeaderPageFragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        fragment.refreshShadow();
        fragment.refreshContent();
        // Scrolling down 20 px (oldt 100, t 120) passes -20, which shrinks the scale toward 1.0;
        // scrolling back up grows it only as far as 1.1.
        fragment.applyScroll((float) oldt - t, 1f, 1.1f);
    }
}
