package com.netease.light.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.TopicArticleListHeaderEvent;
import com.netease.light.io.TopicArticleSync;
import com.netease.light.io.model.Article;
import com.netease.light.net.request.ProviderSyncRequest;
import com.netease.light.provider.TopicHotContract;
import com.netease.light.provider.TopicNewContract;
import com.netease.light.ui.calendaranim.ArticleAdapter;
import com.netease.light.ui.common.BaseListFragment;
import com.netease.light.ui.common.RecyclerAdapters;

import java.util.List;

/**
 * Articles for one topic. Type 0 reads the newest list; any other type reads the hot list.
 */
public class TopicArticleListFragment extends BaseListFragment<Article> {

    int fragmentType;
    String topicId;
    private TopicArticleSync dataSource;
    private boolean refreshing = true;

    /**
     * Type and topic id go in the arguments so they survive re-creation. onCreate reads them back
     * under these same keys.
     */
    public static TopicArticleListFragment newInstance(int type, String tid) {
        TopicArticleListFragment fragment = new TopicArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("key_fragment_type", type);
        args.putString("key_tid", tid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected long getCacheExpireTime() {
        return 0L;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context) {
        return new ArticleAdapter(context, false);
    }

    @Override
    protected Request loadPage(boolean refresh, Response.Listener< List<Article> > responseListener, Response.ErrorListener errorListener) {
        // Remembered so handleResult knows whether this page replaces the rows or adds to them.
        this.refreshing = refresh;
        Uri uri = TopicNewContract.TOPIC_NEW_URI;
        String url = "http://api.example/light/topicArticle/list/%s/%d-%d.html";
        if (fragmentType != 0) {
            uri = TopicHotContract.TOPIC_HOT_URI;
            url = "http://api.example/light/topicArticle/hotlist/%s/%d-%d.html";
        }
        // Pages hold ten items, and the URL carries the start offset and then the count. For
        // example, page 2 gives "20-10.html".
        url = String.format(url, topicId, getCurrentPage() * 10, 10);
        // A new sync object is made per request, and handleResult reads the topic from the latest
        // one.
        dataSource = new TopicArticleSync(BaseApplication.getInstance(), uri, topicId, refresh);

        return new ProviderSyncRequest<Article>(getActivity(), dataSource, url, true, responseListener, errorListener);
    }

    @Override
    protected void handleResult(final List list) {
        // The header event is posted only once a sync has produced a topic. The detail screen uses
        // it to refresh title, description and cover.
        if (dataSource != null && dataSource.getTopic() != null) {
            BusProvider.getInstance().post(new TopicArticleListHeaderEvent(dataSource.getTopic()));
        }
        // The refreshing flag decides whether existing rows are cleared first.
        RecyclerAdapters.setAdapterDataWithClear(getAdapter(), list, refreshing);
        super.handleResult(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0 (the new list) and the topic id stays null.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt("key_fragment_type");
            topicId = getArguments().getString("key_tid");
        }
    }

    @Override
    public Loader<List<Article>> onCreateLoader(int i, Bundle bundle) {
        return new TopicArticleLoader(this, getActivity());
    }
}
