package com.netease.light.bus;

import android.support.annotation.Nullable;

public class EventFactory$AdapterCoverFinalImageSet extends BaseEvent<Void> {
    public EventFactory$AdapterCoverFinalImageSet(@Nullable Void data) {
        super(data);
    }
}
