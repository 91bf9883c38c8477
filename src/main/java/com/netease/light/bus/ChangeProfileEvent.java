/*
 * Bus event carrying a nullable String payload.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class ChangeProfileEvent extends BaseEvent<String> {
    public ChangeProfileEvent(@Nullable String data) {
        super(data);
    }
}
