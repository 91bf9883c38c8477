/*
 * Subscriber for one fetchImage call; it tells the callback when the decoded bitmap is ready and
 * passes back the fetched URL and position.
 */
package com.netease.light.ui.articlepage;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class LocalImageSubscriber extends BaseBitmapDataSubscriber {
    final LocalImageCache cache;
    final LocalImageCallback callback;
    final String path;
    final int position;

    LocalImageSubscriber(LocalImageCache localImageCache, LocalImageCallback localImageCallback, String url, int position) {
        cache = localImageCache;
        callback = localImageCallback;
        path = url;
        this.position = position;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (callback != null) {
            callback.onImageLoaded(path, position);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

    }
}
