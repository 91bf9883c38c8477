/*
 * Works out the formatted cache size on a background thread and then writes it into the settings
 * screen's cache size label on the main thread.
 */
package com.netease.light.ui;

import android.os.AsyncTask;

import com.netease.light.helper.CacheSizeHelper;

class CacheSizeTask extends AsyncTask<Void, Void, String> {
    final SettingsFragment settings;

    CacheSizeTask(SettingsFragment settings) {
        this.settings = settings;
    }

    protected String loadCacheSize(Void... voids) {
        // Runs in doInBackground, off the main thread, and uses the fragment's activity as the
        // context.
        return CacheSizeHelper.getFormattedCacheSize(settings.getActivity());
    }

    protected void onCacheSizeLoaded(String size) {
        super.onPostExecute(size);
        // The label may not be bound yet, so the text is only set when it exists.
        if (settings.cacheSizeView != null) {
            settings.cacheSizeView.setText(size);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return loadCacheSize(voids);
    }

    @Override
    protected void onPostExecute(String size) {
        onCacheSizeLoaded(size);
    }
}
