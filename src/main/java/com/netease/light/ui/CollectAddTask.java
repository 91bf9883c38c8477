package com.netease.light.ui;

import android.os.AsyncTask;

import com.netease.light.helper.CollectHelper;
import com.netease.light.provider.CollectContract;

/**
 * Inserts the bar's article as a collect record off the main thread, then reports it added on the
 * main thread.
 */
class CollectAddTask extends AsyncTask< Void, Void, Boolean > {

    final ArticleBottomBar owner;

    CollectAddTask(ArticleBottomBar owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return addInBackground(params);
    }

    protected Boolean addInBackground(Void... params) {
        CollectHelper.insertCollect(CollectContract.COLLECT_URI, owner.buildCollect(owner.article));
        // Always returns true, and onAddFinished reports the add without reading the result.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onAddFinished(aBoolean);
    }

    protected void onAddFinished(Boolean result) {
        owner.onCollectAdded();
    }
}
