/*
 * RecyclerView adapter backed by a list of items; setItems appends or replaces them and redraws,
 * and getItem returns null for positions outside the list.
 */
package com.netease.light.ui.common;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectListAdapter<T> extends RecyclerView.Adapter {

    public List<T> items = new ArrayList<>();

    /**
     * A null list is ignored; otherwise clear=true replaces the items and clear=false appends,
     * followed by a full notifyDataSetChanged.
     */
    public void setItems(List<T> list, boolean clear) {
        if (list != null) {
            if (clear) {
                items.clear();
            }
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
