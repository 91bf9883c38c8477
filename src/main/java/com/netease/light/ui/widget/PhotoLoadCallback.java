/*
 * Shows an image loaded for a CloseablePhotoView. A successful load stores the reference on the
 * view and sets the drawable made from it. A failure leaves the view unchanged.
 */
package com.netease.light.ui.widget;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.netease.light.util.ImageLoadCallback;
import com.netease.light.util.ImageUtils;

class PhotoLoadCallback implements ImageLoadCallback {
    final CloseablePhotoView photoView;

    PhotoLoadCallback(CloseablePhotoView view) {
        photoView = view;
    }

    @Override
    public void onImageLoaded(CloseableReference<CloseableImage> reference) {
        photoView.imageReference = reference;
        photoView.setImageDrawable(ImageUtils.toDrawable(reference));
    }

    @Override
    public void onImageFailed(String reason) {
        // ignored
    }
}
