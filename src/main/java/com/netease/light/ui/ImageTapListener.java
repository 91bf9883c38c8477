/*
 * Finishes the image activity on any tap on a photo view, reaching the activity through the
 * adapter that created this listener.
 */
package com.netease.light.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImagePagerAdapter adapter;
    ImageTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
