// Stand-in for the WeChat SDK's request base type (not served): what IWXAPI.sendReq takes
// (SendAuth.Req, SendMessageToWX.Req).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
