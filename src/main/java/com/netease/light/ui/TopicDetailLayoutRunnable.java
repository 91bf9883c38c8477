package com.netease.light.ui;

/**
 * Runs after layout, so heights and window positions are real.
 */
class TopicDetailLayoutRunnable implements Runnable {

    final TopicDetailFragment fragment;

    TopicDetailLayoutRunnable(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPagerHeight = fragment.viewPager.getHeight();
        fragment.floatingTitle.getLocationInWindow(fragment.floatingTitleLocation);
        fragment.tabLayout.getLocationInWindow(fragment.tabLocation);
        // Scroll range from the floating title's bottom to the tabs' top. For example, tabs at y
        // 900 and title at 60 with height 120 give 720.
        fragment.maxScrollOffset = fragment.tabLocation[1] - fragment.floatingTitle.getHeight() - fragment.floatingTitleLocation[1];
        fragment.headerImage.moveOffset(TopicDetailFragment.maxHeaderOffset);
        fragment.headerImage.invalidate();
    }
}
