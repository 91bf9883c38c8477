/*
 * Bus event whose nullable payload is the Topic for a list header.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

import com.netease.light.io.model.Topic;

public class TopicArticleListHeaderEvent extends BaseEvent<Topic> {
    public TopicArticleListHeaderEvent(@Nullable Topic data) {
        super(data);
    }
}
