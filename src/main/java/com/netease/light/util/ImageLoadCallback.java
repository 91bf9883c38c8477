/*
 * Results from ImageUtils.loadImage arrive here, either as a decoded image reference or as a
 * failure message.
 */
package com.netease.light.util;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

public interface ImageLoadCallback {
    public void onImageLoaded(CloseableReference<CloseableImage> image);
    public void onImageFailed(String reason);
}
