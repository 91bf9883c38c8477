package com.netease.light.ui;

import android.content.Context;

import com.netease.light.helper.ContentQuery;
import com.netease.light.io.model.Article;
import com.netease.light.ui.common.BaseListLoader;

import java.util.List;

/**
 * Loads stored articles for the fragment's type and topic id. Both fields are read when loading
 * runs, not when the loader is built.
 */
class TopicArticleLoader extends BaseListLoader {

    final TopicArticleListFragment fragment;

    TopicArticleLoader(TopicArticleListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public Object loadInBackground() {
        return loadArticles();
    }

    public List<Article> loadArticles() {
        return ContentQuery.getArticles(fragment.fragmentType, fragment.topicId);
    }
}
