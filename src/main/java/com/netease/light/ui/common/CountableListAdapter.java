package com.netease.light.ui.common;

public abstract class CountableListAdapter<T> extends ObjectListAdapter<T> {

    /**
     * @return true if there are more items to be loaded, otherwise false.
     */
    public abstract boolean hasMoreItems();

    public int getDataSize() {
        return items.size();
    }
}
