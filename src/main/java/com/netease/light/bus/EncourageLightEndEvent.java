/*
 * Bus event whose Void payload can only be null, so only its type matters.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class EncourageLightEndEvent extends BaseEvent<Void> {
    public EncourageLightEndEvent(@Nullable Void data) {
        super(data);
    }
}
