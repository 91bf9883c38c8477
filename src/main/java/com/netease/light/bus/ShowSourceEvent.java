/*
 * Bus event whose nullable payload is a SourceInfo model.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

import com.netease.light.io.model.SourceInfo;

public class ShowSourceEvent extends BaseEvent<SourceInfo> {
    public ShowSourceEvent(@Nullable SourceInfo data) {
        super(data);
    }
}
