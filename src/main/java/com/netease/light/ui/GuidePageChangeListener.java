/*
 * Shows the intro's pass button only on the last guide page and hides it on every other page;
 * scroll callbacks are ignored.
 */
package com.netease.light.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final IntroFragment fragment;
    final PagerAdapter adapter;
    final View endPassButton;
    GuidePageChangeListener(IntroFragment fragment, PagerAdapter adapter, View endPassButton) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.endPassButton = endPassButton;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three pages the count is 3, so only position 2 shows the button. GONE also removes
        // the button from the layout.
        if (position == adapter.getCount() - 1) {
            endPassButton.setVisibility(View.VISIBLE);
        } else {
            endPassButton.setVisibility(View.GONE);
        }
    }

}
