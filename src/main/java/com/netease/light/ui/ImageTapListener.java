package com.netease.light.ui;

import android.view.View;

import uk.co.senab.photoview.j;

class ImageTapListener implements j {
    final ImagePagerAdapter adapter;
    ImageTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float v, float v1) {
        // Finishes ImageActivity whenever a page's photo view invokes this callback.
        adapter.activity.finish();
    }
}
