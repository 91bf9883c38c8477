/*
 * Connects a Fresco decoded-image data source to an ImageLoadCallback. Failures are reported with
 * the failure cause's message on the thread this subscriber runs on. A successful result is posted
 * to the main thread through ImageResultRunnable, which may close the reference after the
 * callback.
 */
package com.netease.light.util;

import android.os.Handler;
import android.os.Looper;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

final class ImageDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    final ImageLoadCallback callback;
    final boolean closeAfterUse;

    ImageDataSubscriber(ImageLoadCallback callback, boolean closeReferenceAfterCall) {
        this.callback = callback;
        closeAfterUse = closeReferenceAfterCall;
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        // handle failure
        Throwable throwable = dataSource.getFailureCause();

        if (callback != null) {
            callback.onImageFailed(throwable.getMessage());
        }
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        // The reference goes on unclosed. Whether it is closed later depends on closeAfterUse in
        // ImageResultRunnable.
        final CloseableReference<CloseableImage> imageReference = dataSource.getResult();

        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new ImageResultRunnable(this, imageReference));

    }

}
