// Stand-in for the WeChat SDK's message (not served); caller share/dispatch/WeChatShare. mediaObject
// takes a WXTextObject, WXImageObject or WXWebpageObject.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public MediaObject mediaObject;

    public interface MediaObject {
    }
}
