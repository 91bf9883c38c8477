/*
 * Bus event carrying a nullable Integer payload.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class EncourageSmallCircleClickEvent extends BaseEvent<Integer> {
    public EncourageSmallCircleClickEvent(@Nullable Integer data) {
        super(data);
    }
}
