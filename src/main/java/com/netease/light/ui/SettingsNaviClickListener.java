/*
 * Click handler for the settings nav bar button that posts a NaviClickEvent with no payload on the
 * shared bus.
 */
package com.netease.light.ui;

import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;

class SettingsNaviClickListener implements View.OnClickListener {
    final SettingsFragment settings;

    SettingsNaviClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        BusProvider.getInstance().post(new EventFactory.NaviClickEvent(null));
    }
}
