/*
 * Applies progress messages to AppUpdater's dialog. Message what 0 carries a percentage in arg1.
 */
package com.netease.light.util;

import android.os.Handler;
import android.os.Message;

class DownloadProgressCallback implements Handler.Callback {
    final AppUpdater owner;

    DownloadProgressCallback(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other message types, or a dialog already nulled by release, are reported as unhandled.
        if (msg.what == 0 && owner.progressDialog != null) {
            owner.progressDialog.setProgress(msg.arg1);
            return true;
        } else {
            return false;
        }
    }
}
