package com.netease.light.ui;

import android.content.Context;

import com.netease.light.io.model.Topic;
import com.netease.light.ui.common.BaseListLoader;

import java.util.List;

/**
 * Reads stored topics through the fragment's ContentQuery, which onCreate must have created before
 * loading starts.
 */
class TopicListLoader extends BaseListLoader {

    final TopicListFragment fragment;

    TopicListLoader(TopicListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public Object loadInBackground() {
        return loadTopics();
    }

    public List<Topic> loadTopics() {
        return fragment.contentQuery.getTopics();
    }
}
