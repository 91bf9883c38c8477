// Stand-in for the Weibo SDK's share API implementation (not served), made by WeiboShareSDK.
// "Installed" and the client's API level are asked of the PackageManager (the client's package and
// its version code); a request is recorded in WeiboShareSDK.sentRequests and answered as sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

class WeiboShareApi implements IWeiboShareAPI {
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    final Context context;

    WeiboShareApi(Context context) {
        this.context = context.getApplicationContext();
    }

    private PackageInfo findClient() {
        try {
            return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean registerApp() {
        return true;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return findClient() != null;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return isWeiboAppInstalled();
    }

    @Override
    public int getWeiboAppSupportAPI() {
        PackageInfo info = findClient();
        return info != null ? info.versionCode : -1;
    }

    @Override
    public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
        WeiboShareSDK.sentRequests.add(request);
        return true;
    }

    /**
     * The stand-in shares without a token, so no sign-in runs and the listener is not called.
     */
    @Override
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                               String token, WeiboAuthListener listener) {
        WeiboShareSDK.sentRequests.add(request);
        return true;
    }
}
