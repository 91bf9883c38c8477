/*
 * Bus event carrying a nullable Integer payload.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class RecyclerViewScrollEvent extends BaseEvent<Integer> {
    public RecyclerViewScrollEvent(@Nullable Integer data) {
        super(data);
    }
}
