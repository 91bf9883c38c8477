/*
 * Callback contract for reporting which index the user selected.
 */
package com.netease.light.ui;

public interface IndexSelectListener {
    void onIndexSelected(int index);
}
