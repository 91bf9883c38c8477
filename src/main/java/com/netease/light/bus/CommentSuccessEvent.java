/*
 * Bus event carrying a nullable String payload.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class CommentSuccessEvent extends BaseEvent<String> {
    public CommentSuccessEvent(@Nullable String data) {
        super(data);
    }
}
