/*
 * Notified when the update dialog is confirmed or cancelled.
 */
package com.netease.light.util;

public interface UpdateDialogCallback {
    public void onConfirm();
    public void onCancel();
}
