/*
 * Backs a list of strings that typed text can narrow. addItem and clearItems change both the shown
 * list and the full list, and getFilter hands StringListFilter a copy of the full list. The filter
 * does its matching off the main thread, then replaces the shown list with its matches and
 * refreshes the view. Between filterings, items holds what the last text matched.
 */
package com.netease.light.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.light.R;

import java.util.ArrayList;
import java.util.List;

public class FilterableStringAdapter<T> extends BaseAdapter implements Filterable {
    /**
     * The rows on screen; StringListFilter.publishResults clears and refills this list in place.
     */
    List<String> items = new ArrayList<>();
    /** Every string added, whatever the filter shows; the filter's source. */
    private List<String> allItems = new ArrayList<>();
    private StringListFilter<T> filter;
    private Context context;

    public FilterableStringAdapter(Context context) {
        this.context = context;
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        allItems.clear();
    }

    /**
     * Also appends to the shown list, so an item added while a filter is active shows until the
     * next filtering.
     */
    public void addItem(String category) {
        if (items != null) {
            items.add(category);
        }
        allItems.add(category);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter() {
        // One filter instance is reused, and its source is re-copied from every string added, so a
        // wider text brings back the rows a narrower one left out.
        if (filter == null) {
            filter = new StringListFilter<T>(this);
        }
        filter.setSourceItems(allItems);
        return filter;
    }

    @Override
    public Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new one is inflated without a parent.
        TextView itemView = convertView == null ? (TextView) LayoutInflater.from(context).inflate(R.layout.uikit_list_item_text, null) : (TextView) convertView;
        // A position past the shown list leaves the recycled row's old text.
        if (position < items.size()) {
            itemView.setText(items.get(position));
        }
        return itemView;
    }
}
