// Stand-in for the Weibo SDK's web page message object (not served); caller
// share/dispatch/WeiboShareHelper.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject extends MediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
