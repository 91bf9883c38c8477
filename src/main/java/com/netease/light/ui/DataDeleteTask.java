package com.netease.light.ui;

import android.os.AsyncTask;

import com.netease.light.helper.CollectHelper;
import com.netease.light.provider.CollectContract;

/**
 * Inserts the bar's article as a collect record off the main thread, then reports it added on the
 * main thread.
 */
class DataDeleteTask extends AsyncTask< Void, Void, Boolean > {

    final ArticleBottomBar owner;

    DataDeleteTask(ArticleBottomBar owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return deleteInBackground(params);
    }

    protected Boolean deleteInBackground(Void... params) {
        CollectHelper.insertCollect(CollectContract.COLLECT_URI, owner.buildCollect(owner.article));
        // Always returns true, and onDeleteFinished reports the add without reading the result.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onDeleteFinished(aBoolean);
    }

    protected void onDeleteFinished(Boolean result) {
        owner.onCollectAdded();
    }
}
