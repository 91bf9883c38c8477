// Stand-in for the WeChat SDK's text media (not served); caller share/dispatch/WeChatShare.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.MediaObject {
    public String text;
}
