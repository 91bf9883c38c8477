/*
 * Bus event whose Article payload is annotated as never null.
 */
package com.netease.light.bus;

import android.support.annotation.NonNull;

import com.netease.light.io.model.Article;

public class CollectDelEvent extends BaseEvent<Article> {
    public CollectDelEvent(@NonNull Article data) {
        super(data);
    }
}
