/*
 * Bus event whose Void payload can only be null, so only its type matters.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class EncourageLayoutApperEvent extends BaseEvent<Void> {
    public EncourageLayoutApperEvent(@Nullable Void data) {
        super(data);
    }
}
