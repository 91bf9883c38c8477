// Stand-in for the Weibo SDK's image message object (not served); caller share/dispatch/WeiboShareHelper.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends MediaObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
