/*
 * Bus event carrying a nullable Boolean payload.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class ChangePushSwitchEvent extends BaseEvent<Boolean> {
    public ChangePushSwitchEvent(@Nullable Boolean data) {
        super(data);
    }
}
