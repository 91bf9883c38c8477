// Stand-in for the Weibo SDK's single-sign-on handler (not served); caller
// share/dispatch/WeiboShareHelper.authorize.
// No client and no network: authorize answers its listener through the main looper, as the SDK
// would, with a uid derived from the app key and a token derived from the app key and the time.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.nio.charset.Charset;
import java.util.UUID;

public class SsoHandler {
    /** Lifetime of a granted token, in seconds. */
    static final long TOKEN_LIFETIME = 30L * 24 * 3600;

    final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        String appKey = authInfo.getAppKey() != null ? authInfo.getAppKey() : "";
        long now = System.currentTimeMillis();
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(Math.abs((long) appKey.hashCode())));
        values.putString("access_token", UUID.nameUUIDFromBytes((appKey + ":" + now)
                .getBytes(Charset.forName("UTF-8"))).toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
        new Handler(Looper.getMainLooper()).post(new CompleteRunnable(listener, values));
    }

    /** authorize answers by itself, so there is no activity result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    static final class CompleteRunnable implements Runnable {
        final WeiboAuthListener listener;
        final Bundle values;

        CompleteRunnable(WeiboAuthListener listener, Bundle values) {
            this.listener = listener;
            this.values = values;
        }

        @Override
        public void run() {
            listener.onComplete(values);
        }
    }
}
