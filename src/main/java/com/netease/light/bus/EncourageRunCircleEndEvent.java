/*
 * Bus event whose Void payload can only be null, so only its type matters.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class EncourageRunCircleEndEvent extends BaseEvent<Void> {

    public EncourageRunCircleEndEvent(@Nullable Void data) {
        super(data);
    }
}
