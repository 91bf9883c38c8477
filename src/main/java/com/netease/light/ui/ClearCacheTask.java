/*
 * Deletes the app's internal and external cache directories on a background thread. Afterwards, on
 * the main thread, it shows a toast, resets the cache label and closes the progress dialog that
 * SettingsFragment opened before starting the task.
 */
package com.netease.light.ui;

import android.os.AsyncTask;

import com.netease.light.R;
import com.netease.light.helper.MessageUtils;
import com.netease.light.util.FileUtils;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
    final SettingsFragment settings;

    ClearCacheTask(SettingsFragment settings) {
        this.settings = settings;
    }

    protected Boolean clearCache(Void... params) {
        // With no activity attached nothing is deleted, but the task still reports true.
        if (settings.getActivity() != null) {
            FileUtils.deleteFile(settings.getActivity().getCacheDir());
            FileUtils.deleteFile(settings.getActivity().getExternalCacheDir());
        }
        // The result is always true, so the completion branch runs whenever the task finishes.
        return true;
    }

    protected void onCacheCleared(Boolean cleared) {
        super.onPostExecute(cleared);
        if (cleared) {
            MessageUtils.showResourceToastIfSet(R.string.toast_clear_cache_finish);
            if (settings.cacheSizeView != null) {
                // This is the same "0K" text that SettingsFragment compares against, so another
                // tap on clear cache starts no new task.
                settings.cacheSizeView.setText("0K");
            }
            if (settings.progressDialog != null) {
                settings.progressDialog.dismiss();
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return clearCache(params);
    }

    @Override
    protected void onPostExecute(Boolean cleared) {
        onCacheCleared(cleared);
    }
}
