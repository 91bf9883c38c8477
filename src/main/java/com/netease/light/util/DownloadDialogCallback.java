/*
 * Links the update dialog to AppUpdater. Confirming starts the APK download with the owner's build
 * number, and cancelling dismisses the dialog.
 */
package com.netease.light.util;

class DownloadDialogCallback implements UpdateDialogCallback {
    final AppUpdater owner;
    final UpdateDialogFragment dialog;

    DownloadDialogCallback(AppUpdater owner, UpdateDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        owner.startDownload("https://files.example/3g/client/light_android.apk", owner.buildNumber);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
