/*
 * Bus event whose nullable payload pairs a String with an Integer.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

public class ArticlePageReadEvent extends BaseEvent<Pair<String, Integer>> {
    public ArticlePageReadEvent(@Nullable Pair<String, Integer> data) {
        super(data);
    }
}
