/*
 * Bus event whose Void payload can only be null.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class SinaAuthorSuccessEvent extends BaseEvent<Void> {
    public SinaAuthorSuccessEvent(@Nullable Void data) {
        super(data);
    }
}
