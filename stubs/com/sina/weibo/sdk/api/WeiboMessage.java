// Stand-in for the Weibo SDK's single-media message (not served); caller share/dispatch/WeiboShareHelper.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public MediaObject mediaObject;
}
