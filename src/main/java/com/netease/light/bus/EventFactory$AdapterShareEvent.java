package com.netease.light.bus;

import android.support.annotation.Nullable;

import com.netease.light.io.model.Article;

public class EventFactory$AdapterShareEvent extends BaseEvent<Article> {
    public EventFactory$AdapterShareEvent(@Nullable Article data) {
        super(data);
    }
}
