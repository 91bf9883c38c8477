/*
 * Bus event whose Boolean payload is annotated as never null.
 */
package com.netease.light.bus;

import android.support.annotation.NonNull;

public class ArticlePageScrollEvent extends BaseEvent<Boolean> {
    public ArticlePageScrollEvent(@NonNull Boolean data) {
        super(data);
    }
}
