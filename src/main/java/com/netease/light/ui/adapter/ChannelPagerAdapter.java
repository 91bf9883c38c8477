/*
 * Feeds a two-page pager of topic article lists for one category: page 0 builds a
 * TopicArticleListFragment with first argument 0, page 1 with 1, both with the same category name.
 * Each fragment it creates is remembered by page through a weak reference, so callers can reach a
 * live page without keeping it alive.
 */
package com.netease.light.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.ui.TopicArticleListFragment;

import java.lang.ref.WeakReference;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    /**
     * A weak reference lets a dropped fragment be collected; getCachedFragment then returns null
     * for that page, as it does before the page is created.
     */
    private SparseArray<WeakReference<TopicArticleListFragment>> fragmentRefs = new SparseArray<WeakReference<TopicArticleListFragment>>();

    private String categoryName;

    public ChannelPagerAdapter(FragmentManager fm, String categoryName) {
        super(fm);
        this.categoryName = categoryName;
    }

    public TopicArticleListFragment getCachedFragment(int position) {
        return fragmentRefs.get(position) != null ? fragmentRefs.get(position).get() : null;
    }

    public TopicArticleListFragment createFragment(int position) {
        TopicArticleListFragment fragment;

        // Any position other than 0 gets the second list, while getCount keeps positions to 0 and
        // 1.
        if (position == 0) {
            fragment = TopicArticleListFragment.newInstance(0, categoryName);
        } else {
            fragment = TopicArticleListFragment.newInstance(1, categoryName);
        }

        fragmentRefs.put(position, new WeakReference<TopicArticleListFragment>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
        // page yet, so a fragment the manager restores by itself is not recorded in fragmentRefs.
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return BaseApplication.getInstance().getString(R.string.fragment_tab_channel_most_recent);
        } else {
            return BaseApplication.getInstance().getString(R.string.fragment_tab_channel_most_popular);
        }
    }
}
