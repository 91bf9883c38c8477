package com.netease.light.helper;

import com.netease.light.io.model.Article;
import com.netease.light.provider.ShareContract;

/**
 * Keeps a share made without an account in the local share table, stamped with the time of the
 * share; the table is uploaded after the next login.
 */
class ArticleSaveTask implements Runnable {
    final Article article;

    ArticleSaveTask(Article article) {
        this.article = article;
    }

    @Override
    public void run() {
        CollectHelper.insertCollect(ShareContract.SHARE_URI, ShareHelper.createShareRecord(article));
    }
}
