/*
 * Static lookups for display size, app and device facts, the soft keyboard and the clipboard.
 * Lookups through resources or the package manager that can fail return 0 or "" instead of
 * throwing. The keyboard and clipboard helpers do nothing when the system service is unavailable.
 */
package com.netease.light.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen, keyboard, clipboard and device/app facts used across the app.
 */
public class ScreenUtils {

    /**
     * Pixels, not dp, for the display's current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height in pixels of the system status bar, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimen up by name among the framework's own resources; getIdentifier gives 0
        // when it is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Shared by the version getters; NameNotFoundException becomes null, which each caller maps to
     * its own default.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The manifest's versionName, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The manifest's versionCode, 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /** The build number: the versionCode as text. */
    public static String getBuildVersion(Context context) {
        // A versionCode of 42 gives "42"; an unreadable package gives "0".
        return String.valueOf(getVersionCode(context));
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The distribution channel: the manifest's "Channel" meta-data, "" when absent. */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed, or metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("Channel");
                if (channel != null) {
                    // toString is used because a numeric manifest value is stored as a number: 123
                    // comes back as Integer 123 and is returned as "123".
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /** Identifies this device to the comment server: its Android id, "" when there is none. */
    public static String getFingerprint(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first, since the input method only opens for the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 set no HIDE_IMPLICIT_ONLY or HIDE_NOT_ALWAYS limit on hiding.
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip gets no label; only the plain text is set.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
