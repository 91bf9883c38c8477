package com.netease.light.ui;

import android.os.AsyncTask;

import com.netease.light.helper.CollectHelper;

/**
 * Deletes the collect for the given id off the main thread, then tells the bar on the main thread.
 */
class CollectCancelTask extends AsyncTask< String, Void, Void > {

    final ArticleBottomBar owner;

    CollectCancelTask(ArticleBottomBar owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(String... params) {
        return cancelInBackground(params);
    }

    protected Void cancelInBackground(String... params) {
        // Needs at least one parameter; calling execute with none throws an index error.
        CollectHelper.deleteCollect(0, params[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onCancelFinished(aVoid);
    }

    protected void onCancelFinished(Void v) {
        super.onPostExecute(v);
        // Runs whether or not the delete removed anything.
        owner.onCollectCancelled();
    }
}
