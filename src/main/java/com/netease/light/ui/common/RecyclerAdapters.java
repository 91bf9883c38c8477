/*
 * Static helpers that replace or extend the items of an ObjectListAdapter and refresh it.
 */
package com.netease.light.ui.common;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Helpers for RecyclerView.Adapter.
 *
 */
public class RecyclerAdapters {
    public static void setAdapterData(RecyclerView.Adapter adapter, List data) {
        setAdapterDataWithClear(adapter, data, true);
    }

    public static void setAdapterDataWithClear(RecyclerView.Adapter adapter, List data, boolean clear) {
        // Null arguments and adapters that are not an ObjectListAdapter are ignored without error.
        if (adapter != null && data != null) {
            if (adapter instanceof ObjectListAdapter) {
                List items = ((ObjectListAdapter) adapter).getItems();
                if (clear) {
                    // setAdapterData always passes clear=true, so the new data replaces the old
                    // items.
                    items.clear();
                }
                items.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
