/*
 * A horizontally scrolling tab bar bound to a ViewPager. setViewPager clears the tabs, installs a
 * TabPageChangeListener on the pager and builds one tab per adapter page inside a SlidingTabStrip,
 * which draws the selection underline. Tab options from setTabViewIds and setDistributeEvenly only
 * affect tabs built afterwards, so call them before setViewPager. scrollToTab keeps a chosen tab
 * in view and leaves titleOffset of space before it.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The only direct child, stretched across the viewport; every tab view is added to it.
     */
    final SlidingTabStrip tabStrip;
    private int tabLayoutRes;
    private int tabTitleId;
    private boolean distributeEvenly;
    /**
     * A title which should be used as the content description for each    tab.
     */
    private SparseArray<String> contentDescriptions = new SparseArray<String>();

    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    private int titleOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24 dp in pixels, for example 48 at density 2.
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener(this);

        // Each tab comes from the custom layout when one is set, or else from a default TextView.
        // A title view must be found, either through tabTitleId or because the tab is itself a
        // TextView; otherwise setText is called on null.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView = null;
            if (tabLayoutRes != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutRes, tabStrip, false);
                // 自定义tabTitle
                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
            } else {
                tabView = null;
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }
            // The cast holds for views inflated against tabStrip and for the default view. Zero
            // width with weight 1 splits the strip's width equally.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                //在相同权重的情况下，宽度均分
                lp.width = 0;
                lp.weight = 1;
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            // When the adapter implements TabIconProvider, its drawable goes to the left of the
            // title.
            if (adapter instanceof TabIconProvider) {
                TabIconProvider iconProvider = (TabIconProvider) adapter;
                tabTitleView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(iconProvider.getTabIcon(i)), null, null, null);
            }
            // One listener instance serves every tab.
            tabView.setOnClickListener(tabClickListener);
            String desc = contentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }
            tabStrip.addView(tabView);
            // Only the pager's current page starts out selected.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    /**
     * Does nothing when the index is out of range. The target is the tab's left edge plus
     * positionOffset, minus titleOffset except for the first tab at rest. Example: tab left 300,
     * offset 0 and titleOffset 48 give a scroll of 252.
     */
    final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Centered, bold, all-caps 15 sp text on the theme's selectable background, padded 14 dp on
     * each side and sized to its content.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    /**
     * Keeps the layout and title id for later tab building, and gives the title id to the strip
     * for its child indicator.
     */
    public void setTabViewIds(int tabLayoutRes, int tabTitleId) {
        this.tabLayoutRes = tabLayoutRes;
        this.tabTitleId = tabTitleId;

        if (tabStrip != null) {
            tabStrip.setTitleViewId(this.tabTitleId);
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Clears the existing tabs first; a null pager leaves the bar empty.
     */
    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        viewPager = pager;
        if (viewPager != null) {
            // Replaces the pager's single page-change listener with one bound to this layout.
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            populateTabStrip();
        }
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the strip to cycle through these colors by tab position.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    public void setChildIndicatorEnabled(boolean enabled) {
        if (tabStrip != null) {
            tabStrip.setChildIndicatorEnabled(enabled);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Scrolls to the pager's current item each time the bar is attached.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

}
