/*
 * Opens through start, which packs the URL list and the tapped position into the intent extras;
 * onCreate reads them back, gives the pager an adapter bound to this activity and jumps to that
 * position. The save button's click hands the URL of the page now on screen to ImageSaveTask.
 */
package com.netease.light.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.light.R;
import com.netease.light.ui.common.BaseActivity;

import java.util.ArrayList;

/**
 * Shows images full screen, one page each, starting at the tapped one. A tap on a picture closes
 * the screen; the save button stores the current picture in the pictures folder.
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_URLS = "key_image_urls";
    private static final String KEY_POS = "key_pos";

    ArrayList<String> imageUrls;
    private ViewPager viewPager;

    public static void start(Context context, ArrayList<String> imageUrls, int pos) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putStringArrayListExtra(KEY_URLS, imageUrls);
        intent.putExtra(KEY_POS, pos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        imageUrls = getIntent().getStringArrayListExtra(KEY_URLS);
        viewPager = (ViewPager) findViewById(R.id.image_pager);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        // Jumps without a scroll animation; a launch without the position extra opens on the first
        // image.
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_POS, 0), false);
        findViewById(R.id.image_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A launch without the URL list leaves imageUrls null, and a tap on save then does
        // nothing.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            // The pager's current index picks the URL, so the saved picture is the one on screen;
            // only the save button has this listener, so the view is not checked.
            new ImageSaveTask().execute(imageUrls.get(viewPager.getCurrentItem()));
        }
    }
}
