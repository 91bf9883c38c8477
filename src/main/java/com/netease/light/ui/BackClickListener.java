/*
 * Forwards a click on the title bar's back button to the owning TitleWebFragment's
 * handleBackPressed and ignores its return value.
 */
package com.netease.light.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TitleWebFragment fragment;

    BackClickListener(TitleWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPressed();
    }
}
