/*
 * Bus event whose Topic payload is annotated as never null.
 */
package com.netease.light.bus;

import android.support.annotation.NonNull;

import com.netease.light.io.model.Topic;

public class GoTopicEvent extends BaseEvent<Topic> {
    public GoTopicEvent(@NonNull Topic data) {
        super(data);
    }
}
