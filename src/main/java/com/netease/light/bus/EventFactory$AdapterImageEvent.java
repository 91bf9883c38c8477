package com.netease.light.bus;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import java.util.List;

public class EventFactory$AdapterImageEvent extends BaseEvent<Pair<List<String>, Integer>> {
    public EventFactory$AdapterImageEvent(@Nullable Pair<List<String>, Integer> data) {
        super(data);
    }
}
