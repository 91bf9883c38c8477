package com.netease.light.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Case-insensitive prefix filter over a copy of the adapter's strings. It matches the whole item
 * or any single space-separated word in it.
 */
class StringListFilter<T> extends Filter {

    private volatile List<String> sourceItems = new ArrayList<>();
    private FilterableStringAdapter<T> adapter;

    StringListFilter(FilterableStringAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Copies rather than keeps the list, because the adapter keeps changing its own. The copy
     * replaces the old source, never refills it, so a filtering still running on the worker
     * thread walks a list nobody changes. Null leaves the source empty.
     */
    public void setSourceItems(List<String> sourceItems) {
        List<String> copy = new ArrayList<>();
        if (sourceItems != null) {
            copy.addAll(sourceItems);
        }
        this.sourceItems = copy;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        // Null or empty text yields the whole source.
        if (charSequence == null || charSequence.length() == 0) {
            List<String> allItems = new ArrayList<>(sourceItems);
            results.values = allItems;
            results.count = allItems.size();
        } else {
            String filterText = charSequence.toString().toLowerCase();
            // Filter runs this on a worker thread, so the loop walks a snapshot taken here.
            List<String> targetItems = new ArrayList<>(sourceItems);
            int targetLength = targetItems.size();
            List<String> resultItems = new ArrayList<>();

            for (int i = 0; i < targetLength; i++) {
                String item = targetItems.get(i);
                String lowerItem = item.toLowerCase();

                // Example: "ba" matches "Bazaar" here and matches "Foo Bar" through its word
                // "bar".
                if (lowerItem.startsWith(filterText)) {
                    resultItems.add(item);
                } else {
                    // match the prefix against each space-separated word
                    String[] words = lowerItem.split(" ");
                    int wordCount = words.length;

                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(filterText)) {
                            resultItems.add(item);
                            break;
                        }
                    }
                }
            }

            results.values = resultItems;
            results.count = resultItems.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (adapter != null) {
            // An empty match set empties the list too. The cast holds because performFiltering
            // stores only a List<String>.
            if (filterResults != null && filterResults.values != null) {
                adapter.items.clear();
                adapter.items.addAll((Collection<String>) filterResults.values);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
