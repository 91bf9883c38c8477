/*
 * Bus event carrying a nullable Integer payload.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class ArticlePageLoadedEvent extends BaseEvent<Integer> {
    public ArticlePageLoadedEvent(@Nullable Integer data) {
        super(data);
    }
}
