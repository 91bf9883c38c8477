package com.netease.light.bus;

import android.support.annotation.Nullable;

public class EventFactory$NaviClickEvent extends BaseEvent<Void> {
    public EventFactory$NaviClickEvent(@Nullable Void data) {
        super(data);
    }
}
