/*
 * Checks a remote notice for a newer app version and, if the user agrees, downloads the APK
 * through the system DownloadManager while showing progress. checkUpdate sends a GET request, and
 * its parsed Update arrives in onResponse. handleUpdate then compares versions and shows an
 * UpdateDialogFragment, whose confirm callback calls startDownload. The constructor registers a
 * completion receiver and a content observer on the downloads provider. The observer's progress
 * reaches progressDialog through progressHandler. release unregisters both and drops the activity,
 * after which startDownload and handleUpdate return early.
 */
package com.netease.light.util;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.io.model.Update;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.GsonRequest;

public class AppUpdater implements Response.ErrorListener, Response.Listener {

    /**
     * Set false when enqueue throws IllegalArgumentException, and true after a successful enqueue.
     */
    private boolean downloadEnabled = true;
    private boolean retryEnabled = true;
    /**
     * When true, neither the update dialog nor the progress dialog can be cancelled.
     */
    private boolean forceUpdate = false;

    private FragmentActivity activity;
    ProgressDialog progressDialog;
    private ContentObserver downloadObserver;
    private BroadcastReceiver downloadReceiver;

    DownloadManager downloadManager;
    /**
     * Id of the most recently enqueued download. DownloadProgressObserver filters its query by it.
     */
    long downloadId;
    /**
     * Goes into the saved file name, so the value -1 gives light_build-1.apk.
     */
    int buildNumber = -1;
    /**
     * installApk does nothing while this is null.
     */
    Uri apkUri;

    /**
     * Bound to the looper of the thread that builds the updater. DownloadProgressCallback turns
     * what-0 messages into progress bar updates.
     */
    Handler progressHandler = new Handler(new DownloadProgressCallback(this));

    public AppUpdater(FragmentActivity activity) {
        this.activity = activity;

        downloadObserver = new DownloadProgressObserver(this,progressHandler);
        downloadReceiver = new DownloadCompleteReceiver(this);

        downloadManager = (DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        activity.registerReceiver(downloadReceiver, filter);
        // notifyForDescendants is true, so the observer fires for every change under the downloads
        // provider and must filter by downloadId itself.
        activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, downloadObserver);
    }

    long startDownload(String url, int buildNumber) {

        // After release the activity is null, so no dialog or download starts and 0 is returned.
        if (activity == null) return 0;

        // The dialog is built once and reused. Its cancelability is fixed from forceUpdate at
        // creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(!forceUpdate);
            progressDialog.setTitle(R.string.downloading_please_wait);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
        }

        progressDialog.dismiss();
        progressDialog.show();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "light_build" + buildNumber + ".apk");

        // The system notification is hidden, so progress appears only in the dialog.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        try {
            downloadId = downloadManager.enqueue(request);
            downloadEnabled = true;
            return downloadId;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            openDownloadSettings(activity);
            return 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shows a toast and opens the system app-details page for the downloads provider package. If
     * no activity handles that intent, the exception is only printed.
     */
    private void openDownloadSettings(Context context) {
        downloadEnabled = false;
        Toast.makeText(context, R.string.apk_download_manager_disabled,
                Toast.LENGTH_SHORT).show();

        try {
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", "com.android.providers.downloads", null));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showUpdateDialog(String title, String desc) {

        // A fragment already tagged "dialog" is removed in the same transaction, so only one
        // update dialog with that tag is shown. The transaction also goes on the back stack.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack( null );
        // Create and show the dialog.
        UpdateDialogFragment updateDialog = new UpdateDialogFragment();

        // These keys must match the ones UpdateDialogFragment.onViewCreated reads.
        Bundle args = new Bundle();
        args.putString("param_title", title);
        args.putString("param_desc", desc);
        updateDialog.setArguments(args);

        updateDialog.setCancelable(!forceUpdate);
        updateDialog.setCallback(new DownloadDialogCallback(this, updateDialog));
        updateDialog.show(ft, "dialog");
    }

    /**
     * Opens apkUri with the package-archive MIME type in a new task. Any exception, including no
     * handler, is only printed.
     */
    final void installApk() {
        if (apkUri == null) {
            return;
        }

        try {
            Intent install = new Intent();
            install.setAction(Intent.ACTION_VIEW);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(install);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each part is nulled once released, so a second call has nothing left to undo.
     */
    public void release() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        if (downloadObserver != null) {
            activity.getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        activity = null;
    }

    /**
     * Only a strictly greater remote version code is stored and prompts the user. With 12
     * installed, remote 12 does nothing and remote 13 shows the dialog.
     */
    public void handleUpdate(Update update) {
        if (update == null || activity == null) return;
        int currentVersion = ScreenUtils.getVersionCode(activity.getApplicationContext());
        if (update.getVersionCode() > currentVersion) {
            PrefsUtil.putInt(BaseApplication.getInstance(), "newest_version_code", update.getVersionCode());
            showUpdateDialog(update.getTitle(), update.getContent());
        }
    }

    /**
     * A failed check shows nothing to the user.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Ignore this kind of error
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the Update.class that checkUpdate passes to the request.
        handleUpdate( (Update) response);
    }

    /**
     * Runs asynchronously, and this object receives both the response and the error.
     */
    public void checkUpdate() {
        GsonRequest request = new GsonRequest(Request.Method.GET, "https://m.news.example/special/light/notice.html", Update.class, this, this);
        RequestManager.addToQueue(activity.getApplicationContext(), request);
    }
}
