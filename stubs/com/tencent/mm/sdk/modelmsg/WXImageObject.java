// Stand-in for the WeChat SDK's image media (not served); caller share/dispatch/WeChatShare. The image
// is a bitmap, a local file path or a URL.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.MediaObject {
    public Bitmap image;
    public String imagePath;
    public String imageUrl;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap image) {
        this.image = image;
    }

    public void setImagePath(String path) {
        imagePath = path;
    }
}
