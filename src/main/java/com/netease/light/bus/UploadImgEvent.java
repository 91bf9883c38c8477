/*
 * Event whose payload is an image URL string, which may be null.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public class UploadImgEvent extends BaseEvent<String> {

    public UploadImgEvent(@Nullable String url) {
        super(url);
    }

}
