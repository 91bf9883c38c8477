/*
 * Bus event whose Void payload can only be null.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class LogoutEvent extends BaseEvent<Void> {
    public LogoutEvent(@Nullable Void data) {
        super(data);
    }
}
