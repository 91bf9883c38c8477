// Stand-in for the WeChat SDK's web page media (not served); caller share/dispatch/WeChatShare.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.MediaObject {
    public String webpageUrl;
}
