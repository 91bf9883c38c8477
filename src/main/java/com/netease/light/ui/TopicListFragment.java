package com.netease.light.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.netease.light.bus.GoTopicEvent;
import com.netease.light.helper.ContentQuery;
import com.netease.light.io.TopicSync;
import com.netease.light.io.model.Topic;
import com.netease.light.net.request.ProviderSyncRequest;
import com.netease.light.ui.adapter.TopicListAdapter;
import com.netease.light.ui.common.BaseListFragment;
import com.netease.light.ui.common.FragmentLauncher;
import com.netease.light.ui.common.RecyclerAdapters;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * List of all topics. Tapping one arrives as a GoTopicEvent and opens its detail screen.
 */
public class TopicListFragment extends BaseListFragment<Topic> {

    ContentQuery contentQuery;

    @Override
    protected long getCacheExpireTime() {
        return 0L;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context) {
        return new TopicListAdapter();
    }

    @Override
    protected Request loadPage(boolean refresh, Response.Listener< List<Topic> > responseListener, Response.ErrorListener errorListener) {
        // Always fetches the full topic list in one request, so the refresh flag and the page
        // number play no part.
        return new ProviderSyncRequest<Topic>(getActivity(), new TopicSync(getActivity(), false), "http://api.example/light/allTopics.html", true, responseListener, errorListener);
    }

    @Override
    public void onDataReceived(List<Topic> data) {
        super.onDataReceived(data);
        // Runs after the base handling, and fills the adapter with the whole list each time.
        RecyclerAdapters.setAdapterData(getAdapter(), data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the loader runs, because TopicListLoader reads it from this field.
        contentQuery = new ContentQuery();
    }

    @Override
    public Loader<List<Topic>> onCreateLoader(int i, Bundle bundle) {
        return new TopicListLoader(this, getActivity());
    }

    /**
     * Events carrying no topic are dropped.
     */
    @Subscribe
    public void onGoTopEvent(GoTopicEvent event) {
        if (event.getData() != null) {
            Topic topic = event.getData();
            TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
            Bundle args = new Bundle();
            // These keys must match the ones TopicDetailFragment.onCreate reads.
            args.putString("bundle_key_tid", topic.getTid());
            args.putString("bundle_key_title", topic.getTitle());
            args.putString("bundle_key_desc", topic.getDesc());
            args.putString("bundle_key_cover", topic.getCover());
            topicDetailFragment.setArguments(args);
            FragmentLauncher.startFragment(getActivity(), topicDetailFragment);
        }
    }

    @Override
    public void onResponse(List<Topic> response) {
        // Network responses take the same path as loader results.
        onDataReceived(response);
    }
}
