// Stand-in for the Weibo SDK's text + image + media message (not served); caller
// share/dispatch/WeiboShareHelper.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public MediaObject mediaObject;
}
