// Stand-in for the WeChat SDK's response base type (not served); callers share/dispatch/WeChatShare
// and light/wxapi/WXEntryActivity switch on errCode.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
