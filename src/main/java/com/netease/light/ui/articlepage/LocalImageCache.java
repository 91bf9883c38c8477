/*
 * A single shared instance converts between image URLs and marker paths. toLocalPath adds the
 * marker, stripLocalPrefix removes everything through it, and isLocalPath lets the web view's
 * request interception detect it. fetchImage decodes an image through the Fresco pipeline and
 * reports success to the callback along with the position.
 */
package com.netease.light.ui.articlepage;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Maps image urls to "/LightLocalImg/" paths that the article web view requests,
 * and prefetches the images through Fresco.
 */
public class LocalImageCache {
    /**
     * Created eagerly, so every caller shares the same instance.
     */
    private static LocalImageCache instance = new LocalImageCache();

    private LocalImageCache() {
    }

    public static LocalImageCache getInstance() {
        return instance;
    }

    /**
     * The inverse of stripLocalPrefix: stripping the result returns url unchanged.
     */
    public String toLocalPath(String url) {
        return "/LightLocalImg/" + url;
    }

    /**
     * A null or empty url does nothing, and the callback then never fires. The subscriber runs on
     * whichever thread delivers the result.
     */
    public void fetchImage(Context context, String url, int position, LocalImageCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequest imageRequest = ImageRequest.fromUri(url);
            DataSource<CloseableReference<CloseableImage>> imageSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
            imageSource.subscribe(
                    new LocalImageSubscriber(this, callback, url, position),
                    CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Cuts at the first marker, so "abc/LightLocalImg/img.jpg" gives "img.jpg"; null and unmarked
     * strings come back unchanged.
     */
    public String stripLocalPrefix(String url) {
        if (url != null) {
            if (url.contains("/LightLocalImg/")) {
                url = url.substring(url.indexOf("/LightLocalImg/") + "/LightLocalImg/".length(), url.length());
            }
        }
        return url;
    }

    /**
     * An empty string does not count as local.
     */
    public boolean isLocalPath(String url) {
        return !url.isEmpty() && url.contains("/LightLocalImg/");
    }
}
