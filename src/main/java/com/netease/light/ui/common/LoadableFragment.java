/*
 * Base for fragments that fetch one data batch over the network with Volley and show the outcome
 * through BaseFragment's overlay, empty and retry views. onViewCreated wires the retry button and
 * shows the overlay, onActivityCreated starts an optional loader and calls reload, and requestData
 * asks the subclass for a request whose success and error listener are this fragment. onResponse
 * and onErrorResponse then hide the overlay and set the empty and retry views, but only while the
 * fragment is visible.
 */
package com.netease.light.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.net.RequestManager;
import com.netease.light.util.NetworkUtils;

/**
 * Base fragment that requests data with Volley and handles the
 * loading callbacks.
 *
 */
public abstract class LoadableFragment<T> extends BaseFragment implements LoaderManager.LoaderCallbacks<T>,
        Response.ErrorListener, Response.Listener<T> {
    /**
     * The only loader id; onActivityCreated, reloadLoader and isLoading all use it.
     */
    private static final int LOADER_ID = 101;

    protected abstract Request createRequest(Response.Listener<T> listener, Response.ErrorListener errorListener);

    /**
     * Request an online data batch.
     * @param loading set true if you want the overlay loading to be displayed
     *                otherwise set false.
     */
    protected void requestData(boolean refresh, boolean loading) {
        // When offline only a toast appears; the overlay is left as it is and no request is built.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(BaseApplication.getInstance(), R.string.error_space, Toast.LENGTH_SHORT).show();
            return;
        }
        if (loading) {
            setOverlayVisible(true);
        }
        // A null request from the subclass queues nothing, and an overlay shown just above stays
        // up until something hides it.
        Request request = createRequest(this, this);
        if (request != null) {
            RequestManager.addToQueue(getActivity(), request);
        }
    }

    protected boolean hasNetwork(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /**
     * Whether the content can still scroll in the given direction (negative: up). Fragments with
     * scrolling content answer for it; this one has none.
     */
    public boolean canScroll(int direction) {
        return false;
    }

    protected void reloadLoader() {
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    protected boolean isLoading() {
        // True whenever a loader with this id is registered, which restartLoader causes; it does
        // not tell whether that loader has delivered data.
        return getLoaderManager().getLoader(LOADER_ID) != null;
    }

    protected void reload(boolean refresh) {
        requestData(refresh, true);
    }

    //region Lifecycle
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init loader
        if (onCreateLoader(LOADER_ID, null) != null) {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
        // check network and request data
        if (hasNetwork(getActivity())) {
            reload(true);
        } else {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                // Only with no loader registered does the fragment switch to the offline empty
                // state: error icon and message, no retry button, and a toast.
                if (!isLoading()) {
                    setOverlayVisible(false);
                    setEmptyVisible(true);
                    setEmptyMessage(R.string.error_space);
                    setEmptyIconResource(R.drawable.error);
                    setRetryVisible(false);
                    Toast.makeText(getActivity(), R.string.error_space, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // isVisible skips callbacks that arrive after the fragment was hidden or its view removed.
        // Neither branch changes whether the empty view is shown.
        if (isVisible()) {
            setOverlayVisible(false);
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                setEmptyMessage(R.string.error_space);
                setRetryVisible(false);
            } else {
                setEmptyMessage(R.string.empty);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        if (isVisible()) {
            setOverlayVisible(false);
        }
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
    }

    @Override
    public void onResponse(T response) {
        if (isVisible()) {
            setOverlayVisible(false);
            setRetryVisible(false);
            // A null response counts as no data and shows the empty message; any non-null response
            // hides the empty view, leaving the subclass to display it.
            if (response == null) {
                setEmptyMessage(R.string.empty);
                setEmptyVisible(true);
            } else {
                setEmptyVisible(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The retry button lives in the empty layout added by BaseFragment.onCreateView, so it
        // exists for every subclass.
        view.findViewById(R.id.button_retry).setOnClickListener(new RetryClickListener(this));
        setOverlayVisible(true);
    }
    //endregion
}
