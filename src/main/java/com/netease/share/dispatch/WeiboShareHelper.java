/*
 * Sends share messages to Weibo through the Weibo SDK and runs a Weibo SSO login that stores the
 * account binding. Callers set appKey, get the singleton for the current activity and call
 * initApi; shareMessage then refreshes shareMode and picks a message builder and a send path. With
 * the client installed and supported, a multi-message goes out when the client's API level is at
 * least 10351, otherwise a single message; without the client, the multi-message path sends with
 * AuthInfo and the stored token. Login runs authorize, WeiboSsoCallback, fetchUserInfo, then
 * WeiboBindCallback, and the activity must forward onActivityResult.
 */
package com.netease.share.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.share.base.ShareBind;
import com.netease.share.base.ShareListener;
import com.netease.share.weibo.ShareUrlConfig;
import com.netease.share.net.ShareRequester;
import com.netease.share.db.ShareBindStore;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class WeiboShareHelper extends ShareBase {
    /**
     * Read by initApi and by both AuthInfo builds, so it must be set before either runs.
     */
    public static String appKey;

    private static WeiboShareHelper instance;

    private WeakReference<Activity> activityRef;
    /**
     * Assigned only in authorize; fetchUserInfo, reached through WeiboSsoCallback, depends on it.
     */
    private ShareRequester httpClient;

    /**
     * Created by each authorize call; onActivityResult forwards results to it.
     */
    private SsoHandler ssoHandler;
    private IWeiboShareAPI shareApi = null;

    // 0-已安装微博客户端；1-未安装微博客户端
    private int shareMode;

    /**
     * Package-private so WeiboSsoCallback and WeiboBindCallback can report the login result.
     */
    ShareListener listener;

    public WeiboShareHelper(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Every call returns the same instance, set to the call's activity, so a released or closed
     * one is not kept.
     */
    public static WeiboShareHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new WeiboShareHelper(activity);
        } else {
            instance.activityRef = new WeakReference<Activity>(activity);
        }

        return instance;
    }

    public static void setAppKey(String appKey) {
        WeiboShareHelper.appKey = appKey;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private WeiboMessage buildImageMessage(Bitmap bitmap) {
        WeiboMessage weiboMessage = new WeiboMessage();

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMessage.mediaObject = imageObject;

        return weiboMessage;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WeiboMessage buildWebpageMessage(String title,
                                             String description,
                                             String url,
                                             Bitmap thumb) {
        WeiboMessage weiboMessage = new WeiboMessage();

        WebpageObject webpageObject = new WebpageObject();
        // A fresh GUID for each message, so each shared page gets its own identify value.
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = title;
        webpageObject.description = description;
        if (thumb != null)
            webpageObject.setThumbImage(thumb);
        webpageObject.actionUrl = url;

        weiboMessage.mediaObject = webpageObject;
        return weiboMessage;
    }

    /**
     * 创建图文消息对象。
     *
     * @return 图文消息对象。
     */
    private WeiboMultiMessage buildImageTextMessage(String text, Bitmap bmp) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 初始化文本数据
        TextObject textObject = new TextObject();
        textObject.text = text;

        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bmp);

        weiboMessage.imageObject = imageObject;
        return weiboMessage;
    }

    private WeiboMultiMessage buildWebpageTextImageMessage(String title,
                                                           String text,
                                                           Bitmap image,
                                                           String url,
                                                           Bitmap thumb) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // 初始化文本数据
        TextObject textObject = new TextObject();
        textObject.text = text;

        weiboMessage.textObject = textObject;

        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = title;
        // The webpage part always has an empty description here; the text travels in the text
        // object instead.
        webpageObject.description = "";
        if (thumb != null)
            webpageObject.setThumbImage(thumb);
        webpageObject.actionUrl = url;

        // The image part is optional; the targetUrl branch of shareMessage always arrives here
        // with a null image.
        if (null != image) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(image);

            weiboMessage.imageObject = imageObject;
        }
        weiboMessage.mediaObject = webpageObject;

        return weiboMessage;
    }

    /**
     * Requests the profile from the URL in ShareUrlConfig with token and uid as a GET query;
     * WeiboBindCallback carries token, uid and expiry through to the stored binding.
     */
    void fetchUserInfo(String token, String uid, long expiresTime) {
        ShareUrlConfig config = ShareUrlConfig.getInstance(getActivity());

        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        nvps.add(new BasicNameValuePair("access_token", token));
        nvps.add(new BasicNameValuePair("uid", uid));

        String url = config.getUserInfoUrl() + "?" +  URLEncodedUtils.format(nvps, "utf-8");

        httpClient.requestGet(url, new WeiboBindCallback(this, uid, token, expiresTime));
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     *
     * @param weiboMessage 微博分享消息对象。
     */
    private boolean sendMessage(WeiboMessage weiboMessage) {

        // Reached only in mode 0 after checkSupportApi returned true, which requires shareApi to
        // be non-null.
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        return shareApi.sendRequest(getActivity(), request);
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     *
     * @param weiboMessage 微博分享消息对象。
     */
    private boolean sendMultiMessage(WeiboMultiMessage weiboMessage, String redirect) {
        // Mode 1 is also picked before initApi or after release, with no share API to send through.
        if (shareApi == null) {
            return false;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // Same scopes as authorize. If the SDK authorizes during the share, WeiboAuthCallback
        // stores the new token.
        AuthInfo authInfo = new AuthInfo(getActivity(), WeiboShareHelper.appKey, redirect,
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write," +
                        "statuses_to_me_read,follow_app_official_microblog," +
                        "invitation_write");

        // The stored type-1 "SINA" token is passed along; with no binding an empty token is sent.
        ShareBind bind = ShareBindStore.findBind(getActivity(), "SINA", 1);
        String token = bind != null ? bind.getAccessToken() : "";

        return shareApi.sendRequest(getActivity(), request, authInfo, token, new WeiboAuthCallback(this));
    }

    private WeiboMessage buildTextMessage(String text) {
        WeiboMessage weiboMessage = new WeiboMessage();

        // 初始化文本数据
        TextObject textObject = new TextObject();
        textObject.text = text;

        weiboMessage.mediaObject = textObject;
        return weiboMessage;
    }

    /**
     * Null after release, or once the weakly held activity has been collected; every SDK call and
     * toast here receives this value.
     */
    final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Until this runs, shareApi is null. updateShareMode then picks mode 1, checkSupportApi
     * returns false, and every share returns false.
     */
    public void initApi() {
        // 创建微博 SDK 接口实例
        shareApi = WeiboShareSDK.createWeiboAPI(getActivity(), WeiboShareHelper.appKey);
        // 注册第三方应用到微博客户端
        shareApi.registerApp();
    }

    /**
     * Does anything only after authorize has created ssoHandler; earlier results are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 授权认证，获取 AccessToken 后请求用户信息。
     */
    public void authorize(String redirect, ShareListener listener) {
        // listener and httpClient are kept for WeiboSsoCallback and WeiboBindCallback, which run
        // after the SSO flow returns.
        this.listener = listener;
        httpClient = ShareRequester.getInstance(getActivity());

        AuthInfo authInfo = new AuthInfo(getActivity(), WeiboShareHelper.appKey, redirect,
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write," +
                        "statuses_to_me_read,follow_app_official_microblog," +
                        "invitation_write");
        ssoHandler = new SsoHandler(getActivity(), authInfo);
        ssoHandler.authorize(new WeiboSsoCallback(this));

    }

    public boolean shareText(int target, String text, String redirect) {
        // Mode 0 needs checkSupportApi to pass, otherwise false; mode 1 always goes through
        // sendMultiMessage.
        if (shareMode == 0) {
            if (checkSupportApi()) {
                return isSupportMultiMessage() ? sendMultiMessage(buildTextMultiMessage(text), redirect)
                                               : sendMessage(buildTextMessage(text));
            }
        } else if (shareMode == 1) {
            return sendMultiMessage(buildTextMultiMessage(text), redirect);
        }

        return false;
    }

    @Override
    public boolean shareMessage(int scene, String title, String text,
                                String imageUri,
                                Bitmap image,
                                Bitmap cover,
                                String pageUrl,
                                String targetUrl,
                                String appName) {
        // Refreshed on every share, so installing or removing the client between shares changes
        // the path taken.
        updateShareMode();

        // Priority: page URL, image file, bitmap, targetUrl, then plain text. appName is passed on as
        // the redirect argument.
        if (!TextUtils.isEmpty(pageUrl)) {
            return shareWebpageMessage(title, text, image, pageUrl, cover, scene, appName);
        } else if (!TextUtils.isEmpty(imageUri)) {
            return shareImageFile(text, imageUri, scene, appName);
        } else if (image != null) {
            return shareImage(text, image, scene, appName);
        } else if (!TextUtils.isEmpty(targetUrl)) {
            // For Weibo, targetUrl is shared as a webpage URL.
            return shareWebpage(title, text, image, targetUrl, cover, scene, appName);
        } else {
            return shareText(scene, text, appName);
        }
    }

    /**
     * Same mode logic as shareText; the single-message fallback drops the text and sends only the
     * image.
     */
    public boolean shareImage(String text, Bitmap image, int target, String redirect) {
        if (shareMode == 0) {
            if (checkSupportApi()) {
                return isSupportMultiMessage() ? sendMultiMessage(buildImageTextMessage(text, image), redirect)
                                               : sendMessage(buildImageMessage(image));
            }
        } else if (shareMode == 1) {
            return sendMultiMessage(buildImageTextMessage(text, image), redirect);
        }

        return false;
    }

    public boolean shareImageFile(String text, String imageUri, int target, String redirect) {
        // decodeFile gives null for a missing or non-image path, and that null is passed on as the
        // image; no existence check is made here.
        Bitmap image = BitmapFactory.decodeFile(imageUri);
        return shareImage(text, image, target, redirect);
    }

    /**
     * Only reached from shareMessage when pageUrl, imageUri and image are all empty and targetUrl
     * is set.
     */
    public boolean shareWebpage(String title, String text, Bitmap image, String pageUrl, Bitmap cover, int target, String redirect) {

        return shareWebpageMessage(title, text, image, pageUrl, cover, target, redirect);
    }

    /**
     * After this, getActivity returns null until getInstance sets an activity again, and shareApi
     * is null until initApi runs again.
     */
    public void release() {
        activityRef = null;
        shareApi = null;
    }

    /**
     * In mode 0 without multi-message support, buildWebpageMessage is used, the image is dropped
     * and the text becomes the page description.
     */
    public boolean shareWebpageMessage(String title, String text, Bitmap image, String pageUrl, Bitmap cover, int target, String redirect) {
        if (shareMode == 0) {
            if (checkSupportApi()) {
                return isSupportMultiMessage()
                        ? sendMultiMessage(buildWebpageTextImageMessage(title, text, image, pageUrl, cover), redirect)
                        : sendMessage(buildWebpageMessage(title, text, pageUrl, cover));
            }
        } else  if(shareMode == 1) {
            return sendMultiMessage(buildWebpageTextImageMessage(title, text, image, pageUrl, cover), redirect);
        }

        return false;
    }

    /**
     * Text-only multi-message used by shareText in both modes.
     */
    public WeiboMultiMessage buildTextMultiMessage(String text) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 初始化文本数据
        TextObject textObject = new TextObject();
        textObject.text = text;
        weiboMessage.textObject = textObject;
        return weiboMessage;
    }

    public boolean isBound() {
        return isBound(getActivity(), "SINA", 1);
    }

    public void updateShareMode() {
        if (shareApi != null && shareApi.isWeiboAppInstalled()) {
            shareMode = 0;
        } else {
            shareMode = 1;
        }
    }

    /**
     * Returns false without a toast when shareApi or activityRef is null; the toast appears only
     * when shareApi exists and reports no SDK support.
     */
    public boolean checkSupportApi() {
        boolean success = false;

        if (shareApi != null && activityRef != null) {
            // 检查微博客户端是否支持微博 SDK
            if (!shareApi.isWeiboAppSupportAPI()) {
                Toast.makeText(getActivity(), "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",
                               Toast.LENGTH_LONG).show();
            } else {
                success = true;
            }
        }

        return success;

    }

    /**
     * Dereferences shareApi, so callers reach it only after checkSupportApi has returned true.
     */
    public boolean isSupportMultiMessage() {
        return shareApi.getWeiboAppSupportAPI() >= 10351;
    }
}
