package com.netease.light.helper;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.netease.share.dispatch.ShareRequest;

/**
 * Receives the share image fetched by Fresco and then sends the share. Weibo (share type 2) keeps
 * its default thumbnail and gets the picture as the message image; the other platforms get it as
 * the thumbnail. When the fetch fails the share goes without it.
 */
class ThumbnailSubscriber extends BaseBitmapDataSubscriber {
    final int platform;
    final ShareRequest shareRequest;

    ThumbnailSubscriber(int platform, ShareRequest shareRequest) {
        this.platform = platform;
        this.shareRequest = shareRequest;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap != null) {
            // Fresco releases its bitmap once this returns, so the request keeps a copy.
            Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
            if (platform == 2) {
                shareRequest.setImage(copy);
            } else {
                shareRequest.setThumbnail(copy);
            }
        }
        shareRequest.share();
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        shareRequest.share();
    }
}
