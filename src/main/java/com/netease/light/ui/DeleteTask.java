/*
 * When no account name exists, deletes the long-pressed article through CollectHelper on a
 * background thread, then reports to CollectFragment on the main thread.
 */
package com.netease.light.ui;

import android.os.AsyncTask;

import com.netease.light.helper.CollectHelper;

class DeleteTask extends AsyncTask<Void, Void, Boolean> {
    final CollectFragment fragment;

    DeleteTask(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        CollectHelper.deleteCollect(fragment.fragmentType, fragment.articleId);
        // The result is always true, so the success path runs.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        fragment.onDeleteFinished(aBoolean);
    }

}
