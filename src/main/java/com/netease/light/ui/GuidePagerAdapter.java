/*
 * Pager adapter for the intro guide. Each page is a new ImageView built from the background and
 * image resources at that position, added to the container and returned as the page key. That is
 * why isViewFromObject compares by identity.
 */
package com.netease.light.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class GuidePagerAdapter extends PagerAdapter {
    final IntroFragment fragment;
    /**
     * Indexed by position. Its length alone sets the page count, so imageIds needs at least as
     * many entries.
     */
    final int backgroundIds[];
    final int imageIds[];
    GuidePagerAdapter(IntroFragment fragment, int backgroundIds[], int imageIds[]) {
        this.fragment = fragment;
        this.backgroundIds = backgroundIds;
        this.imageIds = imageIds;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The bitmap is cleared before removal so the discarded page no longer holds its image.
        if (object != null) {
            ((ImageView)object).setImageBitmap(null);
            container.removeView((View)object);
        }
    }

    @Override
    public int getCount() {
        return backgroundIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageLayout = new ImageView(fragment.getActivity());
        imageLayout.setBackgroundResource(backgroundIds[position]);
        imageLayout.setImageResource(imageIds[position]);
        imageLayout.setScaleType(ImageView.ScaleType.CENTER);
        container.addView(imageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
