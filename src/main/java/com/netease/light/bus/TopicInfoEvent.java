/*
 * Event whose payload is a Topic, which may be null.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

import com.netease.light.io.model.Topic;

public class TopicInfoEvent extends BaseEvent<Topic> {

    public TopicInfoEvent(@Nullable Topic topic) {
        super(topic);
    }

}
