/*
 * Turns off the fragment's overlay; onRequestComment runs it on the UI thread.
 */
package com.netease.light.ui.articlepage;

class ContentRefreshRunnable implements Runnable {
    final BaseArticlePageFragment fragment;

    ContentRefreshRunnable(BaseArticlePageFragment baseArticlePageFragment) {
        fragment = baseArticlePageFragment;
    }

    @Override
    public void run() {
        fragment.setOverlayVisible(false);
    }
}
