/*
 * Retry-button handler that makes its LoadableFragment reload, showing the overlay and requesting
 * data again.
 */
package com.netease.light.ui.common;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LoadableFragment fragment;

    RetryClickListener(LoadableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload(true);
    }
}
