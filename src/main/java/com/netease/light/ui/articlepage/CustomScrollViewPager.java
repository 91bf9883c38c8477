/*
 * ViewPager whose canScroll always returns false, so children are never treated as able to scroll
 * horizontally and a horizontal drag is left to the pager.
 */
package com.netease.light.ui.articlepage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CustomScrollViewPager extends ViewPager {
    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return false;
    }
}
