package com.netease.light.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.netease.light.R;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.UploadImgEvent;
import com.netease.light.constant.StoragePaths;
import com.netease.light.ui.calendaranim.DailyReportFragment;
import com.netease.light.ui.common.BaseActivity;
import com.netease.light.util.AppUpdater;
import com.netease.light.util.FileUtils;

/**
 * 主界面：左侧抽屉切换日报、话题、我的和设置。 The daily report is the first section. The toolbar's
 * button and the sections' own navigation buttons open the drawer.
 */
public class MainActivity extends BaseActivity implements IndexSelectListener {
    static final int INDEX_DAILY = 0;
    static final int INDEX_TOPICS = 1;
    static final int INDEX_PROFILE = 2;
    static final int INDEX_SETTINGS = 3;
    private static final int[] TITLES = {R.string.drawer_daily, R.string.drawer_topics,
            R.string.drawer_profile, R.string.label_settings};
    private static final String KEY_INDEX = "key_index";

    private DrawerLayout drawer;
    private Toolbar toolbar;
    private int currentIndex = -1;
    private AppUpdater updater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        drawer = (DrawerLayout) findViewById(R.id.main_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(new DrawerArrowDrawable(this));
        toolbar.setNavigationOnClickListener(new DrawerToggleListener(this, drawer));
        // A recreated activity keeps the section the fragment manager restored.
        onIndexSelected(savedInstanceState == null ? INDEX_DAILY : savedInstanceState.getInt(KEY_INDEX, INDEX_DAILY));
        if (savedInstanceState == null) {
            updater = new AppUpdater(this);
            updater.checkUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        // The updater's download receiver and observer are registered on this activity.
        if (updater != null) {
            updater.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, currentIndex);
    }

    /**
     * Shows the section at index (see INDEX_*), closing the drawer. The section already shown is
     * kept as it is.
     */
    @Override
    public void onIndexSelected(int index) {
        drawer.closeDrawer(GravityCompat.START);
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        toolbar.setTitle(TITLES[index]);
        // Settings brings its own navigation bar, so the toolbar gives way to it.
        toolbar.setVisibility(index == INDEX_SETTINGS ? View.GONE : View.VISIBLE);
        String tag = "section_" + index;
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, createSection(index), tag)
                    .commit();
        }
    }

    private Fragment createSection(int index) {
        switch (index) {
            case INDEX_TOPICS:
                return new TopicListFragment();
            case INDEX_PROFILE:
                return new ProfileFragment();
            case INDEX_SETTINGS:
                return new SettingsFragment();
            default:
                return new DailyReportFragment();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The avatar picker starts the camera (2) or the gallery (1) from this activity; the picture
     * then goes to the profile for upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2) {
            BusProvider.getInstance().post(new UploadImgEvent(StoragePaths.tempPhotoPath));
        } else if (requestCode == 1 && data != null && data.getData() != null) {
            BusProvider.getInstance().post(new UploadImgEvent(
                    FileUtils.getFilePathFromUri(getContentResolver(), data.getData())));
        }
    }
}
