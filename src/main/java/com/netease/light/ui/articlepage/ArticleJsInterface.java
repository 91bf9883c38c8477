/*
 * Bridges an article WebView's JavaScript and native code. Methods marked @JavascriptInterface
 * take JSON from the page, parse it with GsonUtils, and pass it to the ArticlePageCallbacks
 * listener or to NavigationHelper. Native results go back by loading a javascript: URL that calls
 * a page function with one quoted string argument. Image fetches go to LocalImageCache with a
 * FetchImageCallback, whose completion is posted through the Handler as a FetchImageDoneTask that
 * calls fetchImageDone. The source info and attitude reported by the page are kept here so other
 * code can read them later.
 */
package com.netease.light.ui.articlepage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.common.collect.Lists;
import com.netease.light.helper.GsonUtils;
import com.netease.light.helper.NavigationHelper;
import com.netease.light.io.model.ArticlePageStatData;
import com.netease.light.io.model.FetchImgData;
import com.netease.light.io.model.OpenCommentData;
import com.netease.light.io.model.OpenNativeData;
import com.netease.light.io.model.OpenShareData;
import com.netease.light.io.model.PostArticleData;
import com.netease.light.io.model.RequestCommentData;
import com.netease.light.io.model.RequestPhotoData;
import com.netease.light.io.model.SourceInfo;
import com.netease.light.util.LogUtils;

import java.lang.ref.SoftReference;

public class ArticleJsInterface {
    private static final String TAG = ArticleJsInterface.class.getSimpleName();
    /**
     * The WebView may be reclaimed at any time, so loadUrl and getContext check get() on each call
     * instead of keeping a strong reference.
     */
    private SoftReference<WebView> webViewRef;
    private ArticlePageCallbacks listener;
    private SourceInfo sourceInfo;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so it must be
     * constructed on the UI thread for fetchImageDoneInUIThread to reach that thread.
     */
    private Handler handler = new Handler();
    private String attitude;
    private NavigationHelper router;
    private LocalImageCallback imageCallback;

    public ArticleJsInterface(WebView webView, ArticlePageCallbacks listener) {
        this.webViewRef = new SoftReference<WebView>(webView);
        this.listener = listener;
        this.router = new NavigationHelper();
        this.imageCallback = new FetchImageCallback(this);
    }

    /**
     * Converts the remote image URL to its local cached path and sends the index and path to the
     * page's __light__fetch__image__done as JSON. It loads a URL into the WebView, so it must run
     * on the UI thread; other threads go through fetchImageDoneInUIThread.
     */
    final void fetchImageDone(int index, String imgSrc) {
        //fetch post single img resource
        final FetchImgData data = new FetchImgData();
        data.setIndex(index);
        data.setImgsrc(LocalImageCache.getInstance().toLocalPath(imgSrc));
        invokeJsMethod("__light__fetch__image__done", GsonUtils.getInstance().toJson(data));
    }

    final void fetchImageDoneInUIThread(int index, String imgSrc) {
        // Called from the image cache callback, which may run on another thread; the task is
        // queued on the Handler's thread.
        handler.post(new FetchImageDoneTask(this, index, imgSrc));
    }

    /**
     * Native调用JS返回结果
     *
     * @param method
     * @param args
     */
    private void invokeJsMethod(String method, String args) {
        Log.i(TAG, "invokeJsMethod:" + method + ";" + args);
        // 转义参数，避免破坏JS字符串字面量
        String safeArgs = args == null ? null : args.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        String url = "javascript:" + method + "('" + safeArgs + "')";
        loadUrl(url);
    }

    /**
     * 执行JS方法
     *
     * @param url
     */
    private void loadUrl(String url) {
        // When the WebView is gone, the call is dropped; exceptions from loadUrl are printed and
        // swallowed.
        if (webViewRef != null && webViewRef.get() != null) {
            try {
                webViewRef.get().loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 评论完成后回调
     */
    public void commentDone(String commentsJson) {
        // Not exposed to JavaScript, so only native code calls it, and the JSON is escaped by
        // invokeJsMethod before it reaches the page.
        LogUtils.logDebug(TAG, "commentDone: " + commentsJson);
        //评论完成之后直接返回评论列表上屏
        invokeJsMethod("__light__comment__done", commentsJson);
    }

    /**
     * JS禁用滚动
     */
    @JavascriptInterface
    public void disableScroll() {
        Log.i(TAG, "disableScroll");
        // Called with false, which the listener receives as a visibility change.
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    /**
     * 单图抓取
     *
     * @param json
     */
    @JavascriptInterface
    public void fetchImage(String json) {
        Log.i(TAG, "fetchImage:" + json);
        final FetchImgData data = GsonUtils.getInstance().fromJson(json, FetchImgData.class);
        // A null parse result skips the fetch; index and source go to the cache so the callback
        // can report which image finished.
        if (data != null) {
            // getContext returns null once the WebView has been reclaimed, and that null is passed
            // straight through.
            LocalImageCache.getInstance().fetchImage(getContext(), data.getImgsrc(), data.getIndex(), imageCallback);
        }
    }

    public String getAttitude() {
        return attitude;
    }

    public Context getContext() {
        if (webViewRef != null && webViewRef.get() != null) {
            return webViewRef.get().getContext();
        } else {
            return null;
        }
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    /**
     * 打开评论
     *
     * @param json
     */
    @JavascriptInterface
    public void openComments(String json) {
        Log.i(TAG, "openComments:" + json);
        OpenCommentData data = GsonUtils.getInstance().fromJson(json, OpenCommentData.class);
        // The parsed data is passed on even when it is null.
        if (listener != null) {
            listener.onOpenComment(data);
        }
    }

    /**
     * 节点映射
     *
     * @param json
     */
    @JavascriptInterface
    public void openNative(String json) {
        Log.i(TAG, "openNative:" + json);
        OpenNativeData data = GsonUtils.getInstance().fromJson(json, OpenNativeData.class);
        if (data != null) {
            // Type and params from the page choose the native screen to open.
            router.openTopic(getContext(), data.getType(), data.getParams());
        }
    }

    /**
     * 分享
     *
     * @param json
     */
    @JavascriptInterface
    public void openShare(String json) {
        Log.i(TAG, "openShare:" + json);
        OpenShareData data = GsonUtils.getInstance().fromJson(json, OpenShareData.class);
        if (listener != null) {
            listener.onOpenShare(data);
        }
    }

    /**
     * 打开WebView
     *
     * @param url
     */
    @JavascriptInterface
    public void openWebview(String url) {
        Log.i(TAG, "openWebview:" + url);
        // The raw url string from the page is passed straight to the router.
        router.openPageFragment(getContext(), url);
    }

    /**
     * 接收文章信息
     */
    @JavascriptInterface
    public void postArticle(String json) {
        Log.i(TAG, "postArticle:" + json);
        PostArticleData data = GsonUtils.getInstance().fromJson(json, PostArticleData.class);
        // The source is stored only when parsing succeeds, but the listener below is notified in
        // either case, with null data on failure.
        if (data != null) {
            sourceInfo = data.getSource();
        }
        if (listener != null) {
            listener.onRequestComment(data);
        }
    }

    /**
     * 保存文章状态
     *
     * @param attitude
     */
    @JavascriptInterface
    public void postAttitude(String attitude) {
        Log.i(TAG, "postAttitude:" + attitude);
        // Stored raw and returned unchanged by getAttitude.
        this.attitude = attitude;
    }

    /**
     * 文章统计数据
     *
     * @param json
     */
    @JavascriptInterface
    public void postStat(String json) {
        Log.i(TAG, "postStat" + json);
        // Empty or null input returns before any parsing or callback.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (listener != null) {
            ArticlePageStatData data = GsonUtils.getInstance().fromJson(json, ArticlePageStatData.class);
            listener.onArticleStat(data);
        }
    }

    /**
     * 请求数据
     *
     * @param json
     */
    @JavascriptInterface
    public void requestComment(String json) {
        Log.i(TAG, "onRequestComment:" + json);
        RequestCommentData data = GsonUtils.getInstance().fromJson(json, RequestCommentData.class);
    }

    @JavascriptInterface
    public void requestPhoto(String json) {
        Log.i(TAG, "requestPhoto:" + json);
        final RequestPhotoData data = GsonUtils.getInstance().fromJson(json, RequestPhotoData.class);
        // A photo viewer opens only when there is at least one image; the index from the page
        // selects the starting image.
        if (data != null && data.getImgList() != null && data.getImgList().length != 0) {
            router.openImages(getContext(), Lists.newArrayList(data.getImgList()), data.getIndex());
        }
    }

    @JavascriptInterface
    public void requestVideo(String json) {
        Log.i(TAG, "requestVideo:" + json);
        // The whole JSON string is handed to the router unparsed.
        router.openVideo(getContext(), json);
    }

    public void sendCommentsCount(String json) {
        // Sends the JSON to the page's __light__comments__count through the same escaped
        // javascript: URL path.
        invokeJsMethod("__light__comments__count", json);
    }
}
