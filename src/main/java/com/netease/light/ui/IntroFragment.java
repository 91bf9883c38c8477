/*
 * Shows the first-run guide: a three-page pager of background and text images with a dot
 * indicator, plus a pass button that opens the main screen. GuidePageChangeListener sets the
 * button's visibility and is given the same adapter the pager uses, so it knows which page is
 * last.
 */
package com.netease.light.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.light.R;
import com.netease.light.ui.common.BaseFragment;
import com.netease.light.ui.widget.DotIndicator;
import com.netease.light.ui.widget.ViewPagerWithIndicator;

public class IntroFragment extends BaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both arrays are indexed by page position and must stay the same length. The page count
        // comes from backgroundIds alone.
        int backgroundIds[] = {
                R.drawable.intro_bg_1, R.drawable.intro_bg_2,
                R.drawable.intro_bg_3
        };
        // The page count comes from backgroundIds, so these two arrays must stay the same length.
        int imageIds[] = {
                R.drawable.intro_word_1, R.drawable.intro_word_2, R.drawable.intro_word_3
        };
        ViewPagerWithIndicator pager = (ViewPagerWithIndicator) view.findViewById(R.id.intro_pager);
        DotIndicator pagerIndicator = (DotIndicator) view.findViewById(R.id.intro_pager_indicator);
        PagerAdapter adapter = new GuidePagerAdapter(this, backgroundIds, imageIds);
        pager.setAdapter(adapter);
        pager.setIndicator(pagerIndicator);
        // Tapping pass starts the main activity and finishes the host, skipping any remaining
        // pages.
        View passButton = view.findViewById(R.id.intro_pass);
        passButton.setOnClickListener(new StartMainClickListener(this));
        // This replaces any listener set earlier. Until a page is selected, the button keeps the
        // visibility it has in the layout.
        pager.setOnPageChangeListener(new GuidePageChangeListener(this, adapter, passButton));
    }
}
