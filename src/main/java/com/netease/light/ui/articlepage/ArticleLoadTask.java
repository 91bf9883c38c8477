/*
 * AsyncTask that builds ArticlePageActivity's article list. In the background it reads the
 * articles for a tid from the database only when the source page is "daily", uses an empty list
 * otherwise, and decorates them with ArticleMapper. On the UI thread the result fills the
 * activity's adapter, refreshes the indicator, and moves the pager to the activity's starting
 * position.
 */
package com.netease.light.ui.articlepage;

import android.os.AsyncTask;

import com.netease.light.app.BaseApplication;
import com.netease.light.helper.ArticleMapper;
import com.netease.light.io.model.Article;

import java.util.ArrayList;
import java.util.List;

class ArticleLoadTask extends AsyncTask<String, Integer, List<Article>> {

    final ArticlePageActivity activity;

    ArticleLoadTask(ArticlePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects execute(fromPage, tid) in that order: params[0] is the source page and params[1] is
     * the tid.
     */
    protected List<Article> loadArticles(String... params) {
        String fromPage = params[0];
        String tid = params[1];
        List<Article> articleFromDB;
        if ("daily".equals(fromPage)) {
            articleFromDB = ArticleMapper.queryArticles(BaseApplication.getInstance(), tid);
        } else {
            articleFromDB = new ArrayList<Article>();
        }
        ArticleMapper.decorateArticles(articleFromDB);
        return articleFromDB;
    }

    protected void onArticlesLoaded(List<Article> articles) {
        if (articles == null || articles.isEmpty()) {
            activity.finish();
        }
        activity.adapter.setArticles(articles);
        activity.adapter.notifyDataSetChanged();
        activity.indicator.refresh();
        activity.refreshIndicator();
        activity.viewPager.setCurrentItem(activity.position, false);
        // setCurrentItem to the item already shown (0) does not fire onPageSelected, so it is
        // called by hand to mark the first article read.
        if (activity.position == 0) {
            activity.onPageSelected(0);
        }
        super.onPostExecute(articles);
    }


    @Override
    protected List<Article> doInBackground(String... params) {
        return loadArticles(params);
    }

    @Override
    protected void onPostExecute(List<Article> articles) {
        // Runs on the UI thread, which the view updates in onArticlesLoaded require.
        onArticlesLoaded(articles);
    }
}
