/*
 * Fresco helpers. One reads an image's encoded bytes straight from the main disk cache by URL. The
 * other wraps an animated image result in a drawable from the pipeline's animated drawable
 * factory.
 */
package com.netease.light.util;

import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.animated.factory.AnimatedDrawableFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageCacheUtils {

    /**
     * Looks up the encoded image for the url in the main disk cache.
     *
     * @param url image url
     *
     * @return the cached resource, or null
     */
    public static BinaryResource getCachedResource(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        ImageRequest request = ImageRequest.fromUri(url);

        // The key is built the same way as the pipeline's key for encoded bytes, so a URL that
        // Fresco fetched before maps to its disk entry.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request);

        return ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);

    }

    public static AnimatedDrawable toAnimatedDrawable(CloseableAnimatedImage image) {
        // A null image returns null without touching Fresco.
        if (image == null){
            return null;
        }

        AnimatedDrawableFactory drawableFactory =
                Fresco.getImagePipelineFactory().getAnimatedDrawableFactory();

        AnimatedImageResult gifImageResult = image.getImageResult();

        return drawableFactory.create(gifImageResult);
    }
}
