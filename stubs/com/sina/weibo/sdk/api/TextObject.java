// Stand-in for the Weibo SDK's text message object (not served); caller share/dispatch/WeiboShareHelper.
package com.sina.weibo.sdk.api;

public class TextObject extends MediaObject {
    public String text;
}
