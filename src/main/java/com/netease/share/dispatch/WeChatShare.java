/*
 * Sends share messages to WeChat through its SDK and runs a WeChat login that ends in a stored
 * account binding. Each share method fills a WXMediaMessage, maps scene 0 or 1 to a chat or the
 * timeline, and returns whether sendReq accepted the request. Login is a chain: authorize sends an
 * auth request and keeps the secret, HTTP client and listener; onResp trades the returned code in
 * fetchAccessToken; WeChatTokenCallback builds a binding and calls fetchUserInfo;
 * WeChatUserInfoCallback stores it and tells the listener. setAppId must run before the first
 * getInstance, because the constructor registers with the static appId.
 */
package com.netease.share.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.share.base.ShareBind;
import com.netease.share.base.ShareListener;
import com.netease.share.net.ShareRequester;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class WeChatShare extends ShareBase implements IWXAPIEventHandler {
    /**
     * Created by the first getInstance and then reused; later calls ignore their context argument.
     */
    private static WeChatShare instance;

    /**
     * Read by the constructor and by fetchAccessToken; changing it after the instance exists does
     * not register the API again.
     */
    public static String appId;

    /**
     * A weak reference does not keep the context alive, so getContext returns null once the
     * context has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Assigned only in authorize; fetchAccessToken and fetchUserInfo call it, so the login chain
     * needs authorize to have run first.
     */
    private ShareRequester httpClient;

    private IWXAPI api;
    /**
     * Set by authorize and sent as the secret parameter when fetchAccessToken exchanges the code.
     */
    private String appSecret;

    /**
     * Package-private so the token and user-info callbacks can report the login result to it.
     */
    ShareListener listener;

    public WeChatShare(Context context) {
        contextRef = new WeakReference<Context>(context);

        api = WXAPIFactory.createWXAPI(context, WeChatShare.appId, true);
        api.registerApp(WeChatShare.appId);
    }

    public static WeChatShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShare(context);
        }

        return instance;
    }

    public static void setAppId(String appId) {
        WeChatShare.appId = appId;
    }

    /**
     * Builds a cover thumbnail: caps the JPEG at about 1 MB, decodes it at a sample size that
     * brings the longer side near 200 px, then passes the smaller bitmap to compressToLimit.
     */
    private byte[] compressThumbnail(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division truncates to whole kilobytes, so only outputs of 1,049,600 bytes (1025
        // KB) or more are recompressed at quality 50.
        if (baos.toByteArray().length / 1024 > 1024) {//图片大于1M时降低质量重新压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//以质量50压缩，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded, so the bitmap returned here is null.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 200f;
        float ww = 200f;
        int be = 1;
        // The factor is the longer side over 200, truncated: a 1000 × 600 cover gives be = 5, a
        // 150 × 900 one gives be = 4. A square image matches neither branch and keeps be = 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;
        // The bounds pass consumed the first stream, so the real decode needs a fresh stream over
        // the same bytes.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        return compressToLimit(bitmap);
    }

    final Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    /**
     * Re-encodes as JPEG, lowering quality in steps of 10 until the size is at most 32 whole
     * kilobytes (up to 33,791 bytes pass) or quality runs out.
     */
    private byte[] compressToLimit(Bitmap bitmap) {
        int maxLength = 32;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;
        // The first pass repeats quality 100, so the qualities tried are 100, 100, 90 … 10; after
        // 10, options becomes 0 and the loop ends, returning that output even if it is still above
        // the limit.
        while (baos.toByteArray().length / 1024 > maxLength && options > 0) {
            // 重置baos即清空baos
            baos.reset();

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

            options -= 10;
        }
        return baos.toByteArray();
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * Second HTTP step of the login: sends the token and openid from WeChatTokenCallback's binding
     * as a GET query, and WeChatUserInfoCallback completes that same binding.
     */
    public void fetchUserInfo(ShareBind bind) {
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        nvps.add(new BasicNameValuePair("access_token", bind.getAccessToken()));
        nvps.add(new BasicNameValuePair("openid", bind.getUserId()));

        String url = "https://api.weixin.qq.com/sns/userinfo" + "?" +  URLEncodedUtils.format(nvps, "utf-8");
        httpClient.requestGet(url, new WeChatUserInfoCallback(this, bind));
    }

    /**
     * The client, listener and secret are stored before sendReq because the auth result arrives
     * later through onResp, and the callbacks read them then.
     */
    public void authorize(String secret, ShareListener listener) {
        httpClient = ShareRequester.getInstance(getContext());

        this.listener = listener;

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "carjob_wx_login";
        appSecret = secret;

        api.sendReq(req);
    }

    @Override
    public boolean shareMessage(int scene, String title, String text,
                                String imageUri,
                                Bitmap image,
                                Bitmap cover,
                                String pageUrl,
                                String targetUrl,
                                String appName) {
        // Same priority as Weibo, except that targetUrl is shared here as an image URL, not a page.
        if (!TextUtils.isEmpty(pageUrl)) {
            // Only the first non-empty source is shared; a pageUrl together with a bitmap sends
            // just the page, with cover as its thumbnail.
            return shareWebpage(title, text, pageUrl, cover, scene);
        } else if (!TextUtils.isEmpty(imageUri)) {
            return shareImageFile(title, text, imageUri, scene);
        } else if (image != null) {
            return shareBitmap(title, text, image, scene);
        } else if (!TextUtils.isEmpty(targetUrl)) {
            return shareImageUrl(title, text, targetUrl, cover, scene);
        } else {
            return shareText(title, text, scene);
        }
    }

    /**
     * Null or empty subject and body become "", and a body longer than 512 characters keeps only
     * its first 512, used both as the text and as the description.
     */
    public boolean shareText(String subject, String body, int scene) {
        if (TextUtils.isEmpty(subject)) subject = "";
        if (TextUtils.isEmpty(body)) body = "";
        if (body != null && body.length() > 512) {
            // 文本超过512个字符时截取
            body = body.substring(0, 512);
        }

        // 初始化 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = body;

        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = subject;
        msg.mediaObject = textObj;
        msg.description = body;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("text");
        req.message = msg;

        // Scene 0 sends to a chat and 1 to the timeline; any other value leaves req.scene as the
        // new Req had it.
        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        return api.sendReq(req);
    }

    /**
     * Shares the bitmap itself with a 150 × 150 PNG thumbnail, stretched to that size whatever the
     * aspect ratio.
     */
    public boolean shareBitmap(String title, String desc, Bitmap image, int scene) {
        WXImageObject imageObj = new WXImageObject(image);

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = desc;
        msg.mediaObject = imageObj;

        // 设置缩略图
        final Bitmap scaled = Bitmap.createScaledBitmap(image, 150, 150, true);
        // The caller's bitmap is recycled here, so it must not be drawn or passed on after this
        // call returns.
        image.recycle();

        // compressPng is lossless and runs no size loop, unlike the cover path through
        // compressThumbnail.
        msg.thumbData = compressPng(scaled);

        //构造一个Req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;

        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        return api.sendReq(req);
    }

    /**
     * Returns false without sending when the path does not exist; the image goes by path, and the
     * file is decoded once only to build the 150 × 150 PNG thumbnail.
     */
    public boolean shareImageFile(String title, String desc, String imageUri, int scene) {
        File file = new File(imageUri);
        if (!file.exists()) {
            return false;
        }

        WXImageObject imageObj = new WXImageObject();
        imageObj.setImagePath(imageUri);

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = desc;
        msg.mediaObject = imageObj;

        Bitmap bitmap = BitmapFactory.decodeFile(imageUri);
        // A file that is not an image also returns false without sending anything.
        if (bitmap == null) {
            return false;
        }
        // 设置缩略图
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();

        msg.thumbData = compressPng(scaled);

        //构造一个Req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;

        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        return api.sendReq(req);
    }

    /**
     * WeChat receives the image by URL; the optional cover becomes the thumbnail through
     * compressThumbnail, and without a cover no thumbnail is set.
     */
    public boolean shareImageUrl(String title, String desc, String imageUrl, Bitmap cover,int scene) {
        final WXImageObject imageObj = new WXImageObject();
        imageObj.imageUrl = imageUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = desc;
        msg.mediaObject = imageObj;

        if (cover != null) {
            msg.thumbData = compressThumbnail(cover);
        }

        //构造一个Req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;

        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        return api.sendReq(req);
    }

    /**
     * Returns null for a null bitmap. PNG is lossless, so the quality argument 100 does not change
     * the output.
     */
    public byte[] compressPng(Bitmap bitmap) {
        if(bitmap==null){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Checks the binding stored under "WX" with type 4, the key and type the login chain writes.
     */
    public boolean isBound() {
        return isBound(getContext(), "WX", 4);
    }

    /**
     * Shares a link; the optional cover is shrunk through compressThumbnail, the same path
     * shareImageUrl uses.
     */
    public boolean shareWebpage(String title, String description, String url, Bitmap cover, int scene) {
        final WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = description;
        msg.mediaObject = webPage;

        if (cover != null) {
            msg.thumbData = compressThumbnail(cover);
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("source");
        req.message = msg;

        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        return api.sendReq(req);
    }

    /**
     * Third step of the login: appId and the secret from authorize go in the URL query of a POST
     * together with the code, and WeChatTokenCallback receives the JSON reply.
     */
    public void fetchAccessToken(String code) {
        //换取access_token
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        nvps.add(new BasicNameValuePair("appid", appId));
        nvps.add(new BasicNameValuePair("secret", appSecret));
        nvps.add(new BasicNameValuePair("code", code));
        nvps.add(new BasicNameValuePair("grant_type", "authorization_code"));

        String url = "https://api.weixin.qq.com/sns/oauth2/access_token" + "?" +  URLEncodedUtils.format(nvps, "utf-8");
        httpClient.requestPost(url, new WeChatTokenCallback(this));
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Any ERR_OK response is treated as an auth result and its code is exchanged for a token;
     * cancels and errors fall through, and the listener is not told.
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp tempResp = (SendAuth.Resp) resp;
                fetchAccessToken(tempResp.code);
                break;
            default:
                break;
        }
    }
}
