/*
 * Bus event carrying a nullable Boolean payload.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class PushSwitchEvent extends BaseEvent<Boolean> {
    public PushSwitchEvent(@Nullable Boolean data) {
        super(data);
    }
}
