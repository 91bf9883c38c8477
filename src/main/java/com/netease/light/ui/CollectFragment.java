/*
 * Shows a paged list of collected or shared articles, chosen by the fragment type argument, and
 * lets the user delete one by long-pressing while editing is on. Pages come through
 * CollectListRequest, which gets a CollectSync built for the matching content URI, and
 * CollectLoader loads the list through CollectHelper. Deletion goes through a ConfirmDialog and
 * DeleteClickListener, which either sends a server request or runs DeleteTask, and it ends in
 * onDeleteFinished. The articleId field carries the long-pressed item to those helpers, so it has
 * to be set before the confirm dialog is shown.
 */
package com.netease.light.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.bus.RefreshAccountEvent;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.ArticleMapper;
import com.netease.light.helper.MessageUtils;
import com.netease.light.io.CollectSync;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.Collect;
import com.netease.light.io.model.SimpleResponseData;
import com.netease.light.net.request.CollectListRequest;
import com.netease.light.provider.CollectContract;
import com.netease.light.provider.ShareContract;
import com.netease.light.ui.adapter.CollectListAdapter;
import com.netease.light.ui.common.BaseListFragment;
import com.netease.light.ui.common.RecyclerAdapters;
import com.squareup.otto.Subscribe;

import java.util.Iterator;
import java.util.List;

public class CollectFragment extends BaseListFragment<Collect> {
    private CollectListAdapter adapter;
    /**
     * Kept from the last loadPage call so onDataReceived knows whether to clear the adapter's old
     * items.
     */
    private boolean isRefresh = true;
    private boolean editable;
    private RefreshSubscriber eventSubscriber;
    /**
     * Id of the last long-pressed article, read by the delete classes after the dialog is
     * confirmed.
     */
    String articleId;
    /**
     * Read from the arguments in onCreate; it stays 0 when the key is missing.
     */
    int fragmentType;

    public static CollectFragment newInstance(int fragmentType) {
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_fragment_type", fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context) {
        adapter = new CollectListAdapter();
        return adapter;
    }

    @Override
    protected Request loadPage(boolean isRefresh, Response.Listener listener, Response.ErrorListener errorListener) {
        this.isRefresh = isRefresh;
        Uri uri;
        String url;
        // type 1 lists shared articles, any other type collected ones
        if (fragmentType == 1) {
            uri = ShareContract.SHARE_URI;
            url = "http://api.example/light/getShare.html";
        } else {
            uri = CollectContract.COLLECT_URI;
            url = "http://api.example/light/getCollect.html";
        }
        return new CollectListRequest(getCurrentPage(),
                url,
                new CollectSync(
                        BaseApplication.getInstance(),
                        uri,
                        isRefresh),
                listener,
                errorListener
        );
    }

    @Override
    protected long getCacheExpireTime() {
        return 0;
    }

    @Override
    public void onDataReceived(List<Collect> data) {
        // Articles are decorated before the adapter sees them, and isRefresh from the last
        // loadPage decides whether old items are cleared.
        ArticleMapper.decorateArticles(data);
        RecyclerAdapters.setAdapterDataWithClear(getAdapter(), data, isRefresh);
        super.onDataReceived(data);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Server delete results reach onDeleteFinished through this listener and deleteErrorListener,
     * both handed over by DeleteClickListener.
     */
    Response.Listener<SimpleResponseData> deleteListener = new DeleteResponseListener(this);

    final void onDeleteFinished(boolean success) {
        // On success the item is removed from the adapter by id instead of reloading the list; if
        // no items remain, the empty state is shown.
        if (success) {
            removeCollect(articleId);
            reloadIfEmpty();
            MessageUtils.showResourceToastIfSet(R.string.toast_del_success);
        } else {
            MessageUtils.showResourceToastIfSet(R.string.hint_del_fail);
        }
    }

    /**
     * Shows the empty state when no items are left; it does not start a reload.
     */
    private void reloadIfEmpty() {
        List<Collect> collects = adapter.getItems();
        if (collects == null || collects.isEmpty()) {
            showEmptyState();
        }
    }


    private void removeCollect(String articleId) {
        if (articleId == null || adapter == null) {
            return;
        }
        List<Collect> collects = adapter.getItems();
        if (collects != null && !collects.isEmpty()) {
            // Every item with a matching id is removed, not only the first, and the adapter is
            // notified only if something matched.
            Iterator<Collect> iterator = collects.iterator();
            boolean removed = false;
            while (iterator.hasNext()) {
                Article article = iterator.next();
                if (article != null && articleId.equals(article.getId())) {
                    iterator.remove();
                    removed = true;
                }
            }
            if (removed) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    Response.ErrorListener deleteErrorListener = new DeleteErrorListener(this);

    @Override
    protected void requestData(boolean isRefresh, boolean loadMore) {
        // Without an account name no page is requested at all.
        if (AccountHelper.hasAccountName(BaseApplication.getInstance())) {
            super.requestData(isRefresh, loadMore);
        }
    }

    @Subscribe
    public void onAdapterItemLongClickEvent(EventFactory.AdapterItemLongClickEvent event) {
        // Long presses are ignored unless setEditable(true) was called; the id is stored before
        // the dialog opens.
        if (event != null && event.getData() != null && editable) {
            articleId = event.getData().getId();
            showDeleteConfirm();
        }
    }

    private void showDeleteConfirm() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.del_confirm));
        // When clicked, the confirm listener reads articleId and fragmentType from this fragment.
        dialog.setConfirmListener(new DeleteClickListener(this, dialog));
        dialog.show(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentType = getArguments().getInt("key_fragment_type");
            // Type 0 gets the collect empty-state icon and text, and any other type gets the share
            // ones.
            if (fragmentType == 0) {
                setEmptyResources(R.drawable.icon_empty_collect, R.string.empty_hint_collect);
            } else {
                setEmptyResources(R.drawable.icon_empty_share, R.string.empty_hint_share);
            }
        }
        // A separate subscriber object handles delete and account events; it is unregistered in
        // onDestroy.
        eventSubscriber = new RefreshSubscriber(this);
        BusProvider.getInstance().register(eventSubscriber);
    }

    @Override
    public Loader<List<Collect>> onCreateLoader(int id, Bundle args) {
        return new CollectLoader(this, getActivity());
    }

    final void refreshOnEvent() {
        // Reloads the local loader first, then refreshes from the network.
        reloadLoader();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(eventSubscriber);
    }

    @Subscribe
    public void onRefreshAccount(RefreshAccountEvent event) {
        // Refreshes only when an account name exists, the same check requestData makes.
        if (AccountHelper.hasAccountName(BaseApplication.getInstance())) {
            onRefresh();
        }
    }

    @Override
    public void onResponse(List<Collect> response) {
        // Responses go through onDataReceived so they get the same decoration and adapter update.
        onDataReceived(response);
    }

}
