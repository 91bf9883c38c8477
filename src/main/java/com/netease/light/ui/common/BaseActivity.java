/*
 * Base activity that keeps each screen registered on the shared event bus from onCreate to
 * onDestroy, makes the action bar's home button close the screen, gives back presses first to one
 * optional listener, and passes itself to CommonEventHandler each time it resumes.
 */
package com.netease.light.ui.common;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.CommonEventHandler;

public class BaseActivity extends AppCompatActivity {

    /**
     * At most one listener is held; a later setBackPressListener call replaces it, and setting
     * null restores plain back behaviour.
     */
    private OnBackPressListener backPressListener;

    public void setBackPressListener(OnBackPressListener listener) {
        backPressListener = listener;
    }

    @Override
    public void onBackPressed() {
        // The listener returns true to consume the press; when it returns false, or none is set,
        // the default back handling runs.
        if (backPressListener == null || !backPressListener.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonEventHandler.getInstance().setContext(this);
    }
}
