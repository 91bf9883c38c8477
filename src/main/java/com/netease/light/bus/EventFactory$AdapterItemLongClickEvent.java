package com.netease.light.bus;

import android.support.annotation.Nullable;

import com.netease.light.io.model.Article;

public class EventFactory$AdapterItemLongClickEvent extends BaseEvent<Article> {
    public EventFactory$AdapterItemLongClickEvent(@Nullable Article data) {
        super(data);
    }
}
