/*
 * Activity that sets a single container layout and fills it with the fragment named in its launch
 * intent.
 */
package com.netease.light.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.netease.light.R;

/**
 * General activity to host a single fragment.
 */
public class SingleFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlefragment);
        // The content view must be set first, because the fragment is added into this container.
        FragmentLauncher.showFragmentFromIntent(this, getIntent(), R.id.single_fragment_content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.single_fragment_content);
        // The hosted fragment gets the first chance at menu items; otherwise BaseActivity finishes
        // on home.
        if (fragment != null && fragment.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
