/*
 * Change listener for the push switch that saves the new state and then applies it.
 */
package com.netease.light.ui;

import android.widget.CompoundButton;

import com.netease.light.push.PushHelper;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener  {
    final SettingsFragment settings;

    PushSwitchListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PushHelper.savePushSwitch(isChecked);
        // Applied with true, while refreshSettings applies the stored state with false.
        PushHelper.setPushEnabled(isChecked, true);
    }
}
