/*
 * Click handler that opens the start-side drawer when it is closed and closes it when it is open.
 */
package com.netease.light.ui;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
    final MainActivity activity;
    final DrawerLayout drawer;

    DrawerToggleListener(MainActivity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }
}
