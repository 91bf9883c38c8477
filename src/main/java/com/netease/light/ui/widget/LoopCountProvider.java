/*
 * Reports how many real pages a looping pager adapter holds.
 */
package com.netease.light.ui.widget;

public interface LoopCountProvider {
    int getRealCount();
}
