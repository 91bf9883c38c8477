package com.netease.light.bus;

import android.support.annotation.Nullable;

public class EventFactory$AdapterVideoEvent extends BaseEvent<String> {
    public EventFactory$AdapterVideoEvent(@Nullable String data) {
        super(data);
    }
}
