/*
 * Posts an ArticlePageScrollEvent carrying the visibility flag given at construction;
 * onVisibilityChanged queues it on the fragment's view.
 */
package com.netease.light.ui.articlepage;

import com.netease.light.bus.ArticlePageScrollEvent;
import com.netease.light.bus.BusProvider;

class ScrollEventRunnable implements Runnable {
    final BaseArticlePageFragment fragment;
    final boolean visible;

    ScrollEventRunnable(BaseArticlePageFragment baseArticlePageFragment, boolean visible) {
        fragment = baseArticlePageFragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        BusProvider.getInstance().post(new ArticlePageScrollEvent(visible));
    }
}
