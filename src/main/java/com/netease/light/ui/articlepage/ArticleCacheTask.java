/*
 * Runnable that saves one article id through ReadRecordHelper.saveId; ArticlePageActivity starts
 * each one on a new thread, so the save happens off the UI thread.
 */
package com.netease.light.ui.articlepage;

import com.netease.light.helper.ReadRecordHelper;

class ArticleCacheTask implements Runnable {
    final ArticlePageActivity activity;
    final String cacheKey;

    ArticleCacheTask(ArticlePageActivity activity, String cacheKey) {
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
       ReadRecordHelper.saveId(cacheKey);
    }
}
