package com.netease.light.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AppUpdater while it lives. When the update download it started completes, closes
 * the progress dialog and hands the downloaded file to the installer.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {

    final AppUpdater owner;

    DownloadCompleteReceiver(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (id == -1L || id != owner.downloadId) {
            return;
        }
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        owner.apkUri = owner.downloadManager.getUriForDownloadedFile(id);
        owner.installApk();
    }
}
