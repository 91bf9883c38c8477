/*
 * Runs on the main thread to hand a decoded image reference to the subscriber's callback. It
 * closes the reference afterwards when closeAfterUse is set, and in that case the callback must
 * not keep it.
 */
package com.netease.light.util;

import com.facebook.common.references.CloseableReference;

class ImageResultRunnable implements Runnable {
    final ImageDataSubscriber subscriber;
    final CloseableReference result;

    ImageResultRunnable(ImageDataSubscriber subscriber, CloseableReference result) {
        this.subscriber = subscriber;
        this.result = result;
    }

    @Override
    public void run() {
        if (subscriber.callback != null) {
            subscriber.callback.onImageLoaded(result);
        }
        if (subscriber.closeAfterUse) {
            CloseableReference.closeSafely(result);
        }
    }
}
