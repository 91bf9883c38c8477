package com.netease.light.bus;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.netease.light.io.model.Article;

public class EventFactory$AdapterOpenArticleEvent extends BaseEvent<Pair<String, Article>> {
    public EventFactory$AdapterOpenArticleEvent(@Nullable Pair<String, Article> data) {
        super(data);
    }
}
