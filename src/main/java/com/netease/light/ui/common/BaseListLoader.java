package com.netease.light.ui.common;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loads a list from the local store in the background. The last result is kept and handed out
 * again when the loader restarts, and a load is forced only when nothing is kept yet or the
 * content has changed.
 */
public abstract class BaseListLoader<T> extends AsyncTaskLoader<T> {

    private T data;

    public BaseListLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        // A result that arrives after reset is dropped.
        if (isReset()) {
            return;
        }
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
    }
}
