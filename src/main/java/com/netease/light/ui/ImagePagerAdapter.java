/*
 * Pages through the activity's imageUrls list, building one zoomable photo view per URL. Each view
 * loads its image and finishes the activity when tapped, and the view itself serves as the page
 * key.
 */
package com.netease.light.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.light.ui.widget.CloseablePhotoView;

class ImagePagerAdapter extends PagerAdapter {

    final ImageActivity activity;

    ImagePagerAdapter(ImageActivity activity){
        this.activity = activity;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            ((ImageView) object).setImageBitmap(null);
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return activity.imageUrls == null ? 0 : activity.imageUrls
                .size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The URL is read live from the activity's list, so a change to imageUrls needs
        // notifyDataSetChanged on this adapter.
        String url = activity.imageUrls.get(position);
        CloseablePhotoView photoView = new CloseablePhotoView(activity);
        photoView.setOnViewTapListener(new ImageTapListener(this));
        photoView.loadImage(url);
        container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
