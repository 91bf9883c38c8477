/*
 * Background thread started at logout that empties collect lists 0 and 1 and resets their collect
 * and share uploaded flags.
 */
package com.netease.light.ui;

import com.netease.light.helper.CollectHelper;

class CollectClearThread extends Thread {
    final SettingsFragment settings;

    CollectClearThread(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // Each clear is followed by resetting its matching uploaded flag.
        CollectHelper.clearCollects(0);
        CollectHelper.setCollectUploaded(false);
        CollectHelper.clearCollects(1);
        CollectHelper.setShareUploaded(false);
    }
}
