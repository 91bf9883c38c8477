/*
 * Shows progress dialogs and toasts and looks up resources. The toast and resource helpers go
 * through the application instance and need no activity, while the dialogs use the caller's
 * context.
 */
package com.netease.light.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.light.app.BaseApplication;

public class MessageUtils {

    public static ProgressDialog showProgressDialog(Context context, int resId) {
        return showProgressDialogWithText(context, getResString(resId));
    }

    public static ProgressDialog showProgressDialogWithText(Context context, String message) {
        // The dialog is indeterminate and cancelable, with an empty title.
        return ProgressDialog.show(context, "", message, true, true);
    }

    /**
     * A resource id of 0 means no message, and nothing is shown.
     */
    public static void showResourceToastIfSet(int resourceToast) {
        if (resourceToast != 0) {
            showResourceToast(resourceToast, Toast.LENGTH_SHORT);
        }
    }

    public static void showResourceToast(int resId, int toastLength) {
        Toast.makeText(BaseApplication.getInstance(), BaseApplication.getInstance().getString(resId), toastLength).show();
    }

    /**
     * Only a dialog that is showing gets dismissed; null is ignored.
     */
    public static void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike showToast, this does not skip empty messages.
     */
    public static void showToastWithDuration(String msg, int duration){
        Toast.makeText(BaseApplication.getInstance(), msg, duration).show();
    }

    public static String getResString(int id) {
        return BaseApplication.getInstance().getString(id);
    }

    public static int getResColor(int colorRes) {
        return BaseApplication.getInstance().getResources().getColor(colorRes);
    }
}
