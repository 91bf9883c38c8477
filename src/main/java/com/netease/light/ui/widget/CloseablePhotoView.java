/*
 * A PhotoView that loads its image by URL through ImageUtils, with a PhotoLoadCallback bound to
 * this view, and closes the held image reference when detached from the window. setImageDrawable
 * starts any Animatable drawable it receives, so animated images begin playing as soon as they are
 * set.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.netease.light.util.ImageUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 可释放图像的PhotoView。
 */
public class CloseablePhotoView extends PhotoView {

    CloseableReference<CloseableImage> imageReference;

    public CloseablePhotoView(Context context) {
        this(context, null);
    }

    public CloseablePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url) {
        ImageUtils.loadImage(getContext(), url, new PhotoLoadCallback(this), false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // closeSafely accepts a null reference, as when the view detaches before any image has
        // arrived.
        CloseableReference.closeSafely(imageReference);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable)drawable).start();
        }
    }
}
