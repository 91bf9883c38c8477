/*
 * Touch listener that consumes every touch, so no event passes through to views beneath it.
 */
package com.netease.light.ui;

import android.view.MotionEvent;
import android.view.View;

class DrawerTouchListener implements View.OnTouchListener {
    final NavigationDrawerFragment fragment;

    DrawerTouchListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true marks each event as handled.
        return true;
    }
}
