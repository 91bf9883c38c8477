/*
 * Image helpers over Fresco: turning a decoded image reference into a Drawable, building a resized
 * WebP thumbnail URL, and starting an asynchronous decoded-image fetch whose result reaches an
 * ImageLoadCallback.
 */
package com.netease.light.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageUtils {

    /**
     * A static bitmap becomes a BitmapDrawable sharing the same bitmap, so the reference must stay
     * open while that drawable is in use. Animated images go through ImageCacheUtils. Null or any
     * other image type gives null.
     */
    public static Drawable toDrawable(CloseableReference<CloseableImage> imageReference) {


        if (imageReference != null) {
            CloseableImage image = imageReference.get();

            if (image instanceof CloseableBitmap) {

                Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                return new BitmapDrawable(bitmap);
            } else if (image instanceof CloseableAnimatedImage) {

                return ImageCacheUtils.toAnimatedDrawable((CloseableAnimatedImage) image);
            }
        }

        return null;
    }

    public static String buildThumbnailUrl(String url, int targetWidth, int targetHeight) {
        if (TextUtils.isEmpty(url) || url.endsWith(".webp") || url.endsWith(".gif")){
            return url;
        }

        if (url.startsWith("http://")) {
            url = url.substring(7);
        } else if (url.startsWith("https://")) {
            url = url.substring(8);
        }

        return "http://s.img.example/pi/" + url + "." + targetWidth + "x" + targetHeight + ".75.webp";
    }


    public static void loadImage(Context context, String url, ImageLoadCallback callback, boolean closeReferenceAfterCall) {

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), context);

        DataSubscriber<CloseableReference<CloseableImage>> subscriber = new ImageDataSubscriber(callback, closeReferenceAfterCall);

        // CallerThreadExecutor runs the subscriber on whichever thread delivers the result.
        // ImageDataSubscriber moves successes to the main thread itself.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }
}
