// Stand-in for the WeChat SDK's API (not served); callers share/dispatch/WeChatShare,
// light/wxapi/WXEntryActivity and light/helper/ShareHelper.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
