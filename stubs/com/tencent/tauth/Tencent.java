// Stand-in for the QQ SDK's entry point (not served); caller share/dispatch/QqShareManager.
// No client and no network: login answers its listener through the main looper, as the SDK would,
// with an openid derived from the app id and a token derived from the app id and the time; a share
// is recorded in sharedBundles and answered as sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Tencent {
    /** Lifetime of a granted token, in seconds. */
    public static final long TOKEN_LIFETIME = 90L * 24 * 3600;

    /** The share requests sent so far (shareToQQ and shareToQzone), as their bundles. */
    public static final List<Bundle> sharedBundles = Collections.synchronizedList(new ArrayList<Bundle>());

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String appId = token.appId != null ? token.appId : "";
        token.openId = digest(appId).toUpperCase();
        JSONObject response = new JSONObject();
        try {
            response.put("openid", token.openId);
            response.put("access_token", digest(appId + ":" + scope + ":" + System.currentTimeMillis()));
            response.put("expires_in", String.valueOf(TOKEN_LIFETIME));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(listener, response);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        sharedBundles.add(new Bundle(params));
        if (listener != null) {
            post(listener, new JSONObject());
        }
    }

    static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }

    /** Answers the listener on the main looper. */
    public static void post(IUiListener listener, Object response) {
        new Handler(Looper.getMainLooper()).post(new CompleteRunnable(listener, response));
    }

    static final class CompleteRunnable implements Runnable {
        final IUiListener listener;
        final Object response;

        CompleteRunnable(IUiListener listener, Object response) {
            this.listener = listener;
            this.response = response;
        }

        @Override
        public void run() {
            listener.onComplete(response);
        }
    }
}
