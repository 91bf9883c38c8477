// Stand-in for the Weibo SDK (not served): the common type of the media a Weibo message carries
// (ImageObject, TextObject, WebpageObject), as share/dispatch/WeiboShareHelper assigns them.
package com.sina.weibo.sdk.api;

public abstract class MediaObject {
}
