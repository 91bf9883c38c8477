/*
 * Base for paged list screens shown in a RecyclerView with pull-to-refresh. Subclasses supply an
 * adapter and build each page request in loadPage. reload advances or resets the page counter, and
 * the fragment itself serves as the Volley listener. Responses go through onResponse to
 * handleResult, which marks the end of the data when a page holds fewer than 10 items.
 * LoadMoreScrollListener reads noMoreData, currentPage and layoutManager to decide when to ask for
 * the next page. Loader results arrive through onLoadFinished and onDataLoaded and fill the
 * adapter through RecyclerAdapters.
 */
package com.netease.light.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netease.light.R;
import com.netease.light.net.RequestManager;
import com.netease.light.util.CacheValidator;
import com.netease.light.util.NetworkUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseListFragment<T> extends LoadableFragment<List<T>> implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Index of the first page. Fields initialize in order, so currentPage starts at this value.
     */
    int firstPage = 0;
    /**
     * Set when a short or empty page arrives. It stops further load-more requests until a refresh
     * clears it.
     */
    protected boolean noMoreData = false;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;

    int currentPage = firstPage;

    protected long getCacheExpireTime() {
        return TimeUnit.MINUTES.toMillis(30);
    }

    protected abstract RecyclerView.Adapter createAdapter(Context context);

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    /**
     * Final and always returns null, so subclasses cannot use this hook. Page requests come from
     * loadPage, which reload calls.
     */
    @Override
    protected final Request createRequest(
            Response.Listener responseListener,
            Response.ErrorListener errorListener) {
        return null;
    }

    /**
     * toRefresh is true for a pull-to-refresh and false for the next page, and getCurrentPage
     * already holds the page to fetch. A null return is treated by reload as nothing to load.
     */
    protected abstract Request loadPage(boolean toRefresh,
            Response.Listener<List<T>> listener, Response.ErrorListener errorListener);

    public void onDataLoaded(Loader<List<T>> loader, List<T> data) {
        super.onLoadFinished(loader, data);

        // Non-empty loader data hides the empty view and goes into the adapter. Empty data shows
        // the empty view, and only with a network connection does it also restore the messages and
        // hide the progress.
        if (data != null && !data.isEmpty()) {
            setEmptyVisible(false);
            RecyclerAdapters.setAdapterData(getAdapter(), data);
        } else {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                setEmptyMessage(emptyMessageRes);
                setLoadingText(loadingTextRes);
                setProgressVisible(false);
            }
            setEmptyVisible(true);
        }
    }

    public void onDataReceived(List<T> data) {
        super.onResponse(data);
        handleResult(data);
    }

    /**
     * True only when the base check passes and the cache entry for getCacheKey has expired
     * (older than getCacheExpireTime), so the list is fetched again.
     */
    @Override
    protected boolean hasNetwork(Context context) {
        return super.hasNetwork(context)
                && CacheValidator.isExpired(getCacheKey(),
                        getCacheExpireTime());
    }

    protected void handleResult(List data) {
        setRefreshing(false);
        setOverlayVisible(false);
        setLoadingText(loadingTextRes);
        setProgressVisible(false);
        // A page with fewer than 10 items is the last one. For example, 7 items set noMoreData, so
        // LoadMoreScrollListener stops asking; an empty result counts too.
        if (data == null || data.isEmpty() || data.size() < 10) {
            setNoMoreData(true);
        }
        if (data == null || data.isEmpty()) {
            setEmptyMessage(emptyMessageRes);
            // The empty view appears only when the adapter holds no data at all, so an empty later
            // page keeps the rows already shown. A CountableListAdapter is asked for its data size
            // rather than getItemCount.
            if (getAdapter() instanceof CountableListAdapter) {
                if (((CountableListAdapter) getAdapter()).getDataSize() == 0) {
                    setEmptyVisible(true);
                }
            } else {
                if (getAdapter().getItemCount() == 0) {
                    setEmptyVisible(true);
                }
            }
        } else {
            setEmptyVisible(false);
        }
    }

    /**
     * A negative direction checks upward and a positive one downward. Returns false while there is
     * no list.
     */
    public boolean canScroll(int direction) {
        RecyclerView view = getRecyclerView();
        return view != null && view.canScrollVertically(direction);
    }

    /**
     * The default key is the class name, so each subclass gets its own cache entry.
     */
    protected String getCacheKey() {
        return getClass().getName();
    }

    protected int getCurrentPage() {
        return currentPage;
    }

    protected void initRefreshLayout() {
        // Looked up once per view. onDestroyView clears the field so that a new view gets its
        // layout bound.
        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshLayout) getView().findViewById(
                    R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.theme);
            refreshLayout.setOnRefreshListener(this);
            // The spinner travels from 0 to 24 dp down from the top.
            refreshLayout
                    .setProgressViewOffset(
                            false,
                            0,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 24,
                                    getResources().getDisplayMetrics()));
        }

    }

    @Override
    protected void reload(boolean toRefresh) {
        // Without a network the spinner stops and a toast explains why. The page counter stays as
        // it was.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            setRefreshing(false);
            Toast.makeText(getActivity(), R.string.network_error,
                    Toast.LENGTH_SHORT).show();
        } else {
            setEmptyVisible(false);
            // A refresh goes back to firstPage and allows load-more again. A load-more moves to
            // the next page, for example from currentPage 1 to 2, and onErrorResponse gives the
            // page back if the load fails.
            if (toRefresh) {
                currentPage = firstPage;
                noMoreData = false;
            } else {
                currentPage++;
                if (adapter instanceof FlaggedListAdapter) {
                    ((FlaggedListAdapter) adapter).setEnabled(true);
                }
            }

            Request request = loadPage(toRefresh, this, this);
            // The spinner shows only for refreshes. A null request stops it right away.
            if (request != null) {
                setRefreshing(toRefresh);
                RequestManager.addToQueue(getActivity(), request);
            } else {
                setRefreshing(false);
            }
        }

    }

    public void showEmptyState() {
        setEmptyMessage(emptyMessageRes);
        setEmptyVisible(true);
        setProgressVisible(false);
    }

    protected void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Only a true value disables a FlaggedListAdapter. The next load-more in reload enables it
     * again.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (this.noMoreData && adapter instanceof FlaggedListAdapter) {
            ((FlaggedListAdapter) adapter).setEnabled(false);
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshLayout = null;
    }

    /**
     * As in handleResult, the empty state appears only when the adapter holds no data. A failed
     * load-more gives its page back, so the next load-more asks for the same page again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (currentPage > firstPage) {
            currentPage--;
        }
        setRefreshing(false);
        setLoadingText(loadingTextRes);
        setEmptyMessage(emptyMessageRes);

        if (getAdapter() instanceof CountableListAdapter) {
            if (((CountableListAdapter) getAdapter()).getDataSize() == 0) {
                setEmptyVisible(true);
            }
        } else {
            if (getAdapter().getItemCount() == 0) {
                setEmptyVisible(true);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        onDataLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // The list stops showing the data the loader is giving up.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still passes the item on to super.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        reload(true);
    }

    /**
     * The request from loadPage must deliver a List<T>.
     */
    @Override
    public void onResponse(List<T> response) {
        onDataReceived(response);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout manager is set before the adapter, and the scroll listener is added last,
        // since it reads both when scrolling stops.
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }
}
