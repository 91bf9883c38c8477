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

    private List<String> sourceItems = new ArrayList<>();
    private FilterableStringAdapter<T> adapter;

    StringListFilter(FilterableStringAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Copies rather than keeps the list, because publishResults later clears and refills the
     * adapter's own list. Null leaves the source empty.
     */
    public void setSourceItems(List<String> sourceItems) {
        this.sourceItems.clear();
        if (sourceItems != null) {
            this.sourceItems.addAll(sourceItems);
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        // Null or empty text yields no values, and publishResults treats that as keeping the
        // current list.
        if (charSequence == null || charSequence.length() == 0) {
            results.count = 0;
        } else {
            String filterText = charSequence.toString().toLowerCase();
            // Filter runs this on a worker thread, so the loop walks a snapshot taken here.
            List<String> targetItems = new ArrayList<>(sourceItems);
            int targetLength = targetItems.size();
            List<String> resultItems = new ArrayList<>();

            for (int i = 0; i < targetLength; i++) {
                String item = targetItems.get(i);
                String lowerItem = item.toString().toLowerCase();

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
            // An empty result is ignored, so the list is only ever replaced by a non-empty match
            // set. The cast holds because performFiltering stores only a List<String>.
            if (filterResults != null && filterResults.count > 0 && filterResults.values != null) {
                adapter.items.clear();
                adapter.items.addAll((Collection<String>) filterResults.values);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
