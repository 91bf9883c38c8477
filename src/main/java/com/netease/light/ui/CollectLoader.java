/*
 * Background loader for CollectFragment that gets the list for the fragment's current type through
 * CollectHelper and decorates the articles before returning them. fragmentType is read at load
 * time, so the loader follows whatever value the fragment holds then.
 */
package com.netease.light.ui;

import android.content.Context;

import com.netease.light.helper.ArticleMapper;
import com.netease.light.helper.CollectHelper;
import com.netease.light.io.model.Collect;
import com.netease.light.ui.common.BaseListLoader;

import java.util.List;

class CollectLoader extends BaseListLoader<List<Collect>> {
    final CollectFragment fragment;

    CollectLoader(CollectFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public List<Collect> loadInBackground() {
        return loadCollects();
    }

    public List<Collect> loadCollects() {
        List<Collect> collects = CollectHelper.getCollects(fragment.fragmentType);
        ArticleMapper.decorateArticles(collects);
        return collects;
    }
}
