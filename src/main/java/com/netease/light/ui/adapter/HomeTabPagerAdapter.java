/*
 * Feeds a two-page pager of CollectFragment lists and keeps editing on for the selected page only.
 * Pages created later take their editable state from selectedPosition. setSelectedPage flips the
 * state on pages already created, which it reaches through weak references kept by page.
 */
package com.netease.light.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.ui.CollectFragment;

import java.lang.ref.WeakReference;

public class HomeTabPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<WeakReference<CollectFragment>> fragmentRefs = new SparseArray<WeakReference<CollectFragment>>();

    /**
     * Starts at 0, so page 0 is created editable until setSelectedPage says otherwise.
     */
    private int selectedPosition;

    public HomeTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A page that is not created yet, or has been collected, is skipped; createFragment applies
     * the state when the page is built.
     */
    private void updateSelection(int position, boolean editable) {
        CollectFragment fragment = getCachedFragment(position);
        if (fragment != null) {
            fragment.setEditable(editable);
        }
    }

    /**
     * Turns editing off for the previous page and on for the new one, so reselecting a page leaves
     * it editable. Pages not yet created pick up the state in createFragment.
     */
    public void setSelectedPage(int position) {
        updateSelection(selectedPosition, false);
        updateSelection(position, true);
        selectedPosition = position;
    }

    public CollectFragment getCachedFragment(int position) {
        return fragmentRefs.get(position) != null ? fragmentRefs.get(position).get() : null;
    }

    public CollectFragment createFragment(int position) {
        CollectFragment fragment;

        if (position == 0) {
            // Page 0 passes 1 to newInstance, and page 1 passes 0.
            fragment = CollectFragment.newInstance(1);
        } else {
            fragment = CollectFragment.newInstance(0);
        }

        // Example: with selectedPosition 1, page 0 is created with editing off and page 1 with it
        // on.
        fragment.setEditable(position == selectedPosition);

        fragmentRefs.put(position, new WeakReference<CollectFragment>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages the FragmentManager lacks, so a fragment
        // the manager restores by itself is not in fragmentRefs and setSelectedPage does not reach
        // it.
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return BaseApplication.getInstance().getString(R.string.fragment_tab_my_collection);
        } else {
            return BaseApplication.getInstance().getString(R.string.fragment_tab_my_subscription);
        }
    }
}
