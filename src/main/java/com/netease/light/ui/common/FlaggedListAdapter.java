/*
 * Countable list adapter that adds a settable enabled flag, false by default.
 */
package com.netease.light.ui.common;

public abstract class FlaggedListAdapter<T> extends CountableListAdapter<T> {
    private boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
