/*
 * Base for article pages: it hosts a transparent web view that loads the article with a top
 * padding equal to a header height the subclass measures, and it routes the page script's
 * callbacks to comment, share and analytics actions. Subclasses supply the layout, the header
 * height and the view that onScrollChanged moves with the scroll. onCreate reads the arguments
 * built by createArguments and registers a bus subscriber that onDestroy removes. Comment counts
 * flow from onRequestComment through a queued request to CommentsListener and back to the page
 * script.
 */
package com.netease.light.ui.articlepage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.facebook.binaryresource.BinaryResource;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.ArticlePageLoadedEvent;
import com.netease.light.bus.BusProvider;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.MessageUtils;
import com.netease.light.io.CommentSync;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.ArticlePageStatData;
import com.netease.light.io.model.Comment;
import com.netease.light.io.model.OpenCommentData;
import com.netease.light.io.model.OpenShareData;
import com.netease.light.io.model.PostArticleData;
import com.netease.light.io.model.ShareParam;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.ProviderSyncRequest;
import com.netease.light.ui.comment.CommentDialogFragment;
import com.netease.light.ui.common.WebFragment;
import com.netease.light.ui.share.ShareDialogFragment;
import com.netease.light.ui.widget.webview.ObservableWebView;
import com.netease.light.ui.widget.webview.ScrollListener;
import com.netease.light.util.DensityUtils;
import com.netease.light.util.ImageCacheUtils;
import com.netease.light.util.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public abstract class BaseArticlePageFragment extends WebFragment implements ArticlePageCallbacks, ScrollListener {
    private static final String TAG = BaseArticlePageFragment.class.getSimpleName();
    protected View rootView;
    protected ObservableWebView webView;
    protected TextView titleView;
    protected TextView dailyTipView;
    protected TextView sourceView;
    protected TextView shareCountView;
    /**
     * Set once the page URL has been loaded and the page view logged, which stops reportPageView
     * from repeating.
     */
    protected boolean pvReported;
    /**
     * Created in onViewCreated and null before that; the helper classes check for null.
     */
    ArticleJsInterface jsInterface;
    /**
     * Created by the first onRequestComment and reused afterwards; holds the synced comments that
     * onOpenComment and CommentsListener read.
     */
    CommentSync commentProvider;
    private String docId;
    private int shareNum;
    private String source;
    private String title;
    private int position;
    private String fromPage;
    /**
     * Optional second listener that onScrollChanged calls after moving the scroll target.
     */
    private ScrollListener scrollListener;
    private CommentSuccessSubscriber busSubscriber;
    private Response.Listener<List<Comment>> commentsListener = new CommentsListener(this);
    /**
     * Returns null for a null article, so the newInstance methods skip setArguments. The keys must
     * match the ones onCreate reads.
     */
    protected static Bundle createArguments(int position, String from, Article article) {
        Bundle args = null;
        if (article != null) {
            args = new Bundle();
            args.putString("docid", article.getId());
            args.putInt("position", position);
            args.putInt("shareNum", article.getShareCount());
            args.putString("source", article.getSource());
            args.putString("title", article.getTitle());
            args.putString("fromPage", from);
        }
        return args;
    }

    protected abstract int getLayoutResId();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);

        return rootView;
    }

    /**
     * Must run before anything touches webView or the text views; subclasses call it first in
     * their own bindViews.
     */
    protected void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.article_title);
        dailyTipView = (TextView) rootView.findViewById(R.id.item_tip);
        shareCountView = (TextView) rootView.findViewById(R.id.share_count);
        sourceView = (TextView) rootView.findViewById(R.id.source_name);
        webView = (ObservableWebView) rootView.findViewById(R.id.fragment_webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // This fragment is the web view's own scroll listener; subclasses receive scrolls through
        // setScrollListener.
        webView.setScrollListener(this);
        updateViews();
    }

    /**
     * A value of 0 means not measured yet, and reportPageView waits until it is nonzero.
     */
    protected int getHeaderHeight() {
        return 0;
    }

    /**
     * Runs at most once: only when the header height is known, the page is the one the user sees,
     * and nothing has been reported yet. Loading the URL here means the article is fetched only
     * once its padding is known. Callers retry on each pre-draw until this sets pvReported.
     */
    protected void reportPageView() {
        if (getHeaderHeight() != 0 && getUserVisibleHint() && !pvReported) {
            loadUrlWithPadding(getHeaderHeight());
            pvReported = true;
            com.netease.galaxy.GalaxyAgent.onEvent("PV", docId);
        }
    }

    /**
     * Null means scrolls move nothing and are not forwarded.
     */
    protected View getScrollTarget() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            shareNum = getArguments().getInt("shareNum");
            title = getArguments().getString("title");
            source = getArguments().getString("source");
            docId = getArguments().getString("docid");
            fromPage = getArguments().getString("fromPage");
        }
        // Registered here and removed in onDestroy, so comment-post events reach the page script
        // for the fragment's whole life.
        busSubscriber = new CommentSuccessSubscriber(this);
        BusProvider.getInstance().register(busSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(busSubscriber);
    }

    private void updateViews() {
        titleView.setText(title);
        // The tip shows only for the first three items (positions 0–2) opened from the daily list,
        // numbered from 1, so position 0 shows 1.
        if (position < 3 && "daily".equals(fromPage)) {
            dailyTipView.setVisibility(View.VISIBLE);
            dailyTipView.setText(String.format(BaseApplication.getInstance().getString(R.string.item_tip_daily), position + 1));
        } else {
            dailyTipView.setVisibility(View.GONE);
        }
        shareCountView.setText(String.format(MessageUtils.getResString(R.string.format_share), shareNum));
        sourceView.setText(source);
        sourceView.setOnClickListener(new SourceClickListener(this));
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound first because the script interface needs the web view; the page's script
        // reaches the interface under the name LIGHTAPI.
        bindViews();
        jsInterface = new ArticleJsInterface(webView, this);
        webView.addJavascriptInterface(jsInterface, "LIGHTAPI");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onPageLoaded(WebView webView, String url) {
        // Tells bus listeners which page position finished loading.
        BusProvider.getInstance().post(new ArticlePageLoadedEvent(position));
    }

    @Override
    public void onArticleStat(ArticlePageStatData data) {
        if (data != null) {
            com.netease.galaxy.GalaxyAgent.onEvent(data.getEvent(), data.getTag());
        }
    }

    @Override
    public void onOpenComment(OpenCommentData data) {
        LogUtils.logInfo(TAG, "onOpenComment");
        // The comment list exists only after onRequestComment has created the provider; without a
        // provider or a note position, a toast is shown instead.
        if (commentProvider != null && data != null && !TextUtils.isEmpty(data.getPosition())) {
            List<Comment> allHeadComments = commentProvider.getCommentsByNote(data.getPosition());
            CommentDialogFragment.show(getActivity(), allHeadComments, data);
        } else {
            Toast.makeText(getActivity(), R.string.cannot_get_comment, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOpenShare(OpenShareData data) {
        if (data != null) {
            ShareParam shareParam = new ShareParam();
            shareParam.setTitle(data.getTitle());
            shareParam.setImageUrl(data.getPhoto());
            shareParam.setContent(data.getText());
            shareParam.setDesc(getString(R.string.action_share));
            shareParam.setShareUrl(data.getUrl());
            shareParam.setUserName(AccountHelper.getNick(getActivity()));
            shareParam.setAvatarUrl(AccountHelper.getHead(getActivity()));
            ShareDialogFragment.showShareParam(getActivity(), shareParam);
        }
    }

    @Override
    public void onRequestComment(PostArticleData data) {
        // runOnUiThread makes the overlay change happen on the UI thread, whatever thread calls
        // this.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ContentRefreshRunnable(this));
        }

        LogUtils.logInfo(TAG, "onRequestComment");
        // Builds the comment-list address from the board and doc ids with fixed paging values; a
        // request without a source is skipped.
        if (data != null && data.getSource() != null) {
            String comment_api = "http://comment.api.news.example/api/json/post/list/props/note/normal/%s/%s/%d/%d/%d/%d/%d";
            int offset = 0;
            int min_limit = 500;
            int max_limit = 2;
            int block = 0;
            int flatComment = 1;
            String api = String.format(comment_api, data.getBoardid(), data.getDocid(), offset, min_limit, max_limit, block, flatComment);
            if (commentProvider == null)
                commentProvider = new CommentSync(getActivity());
            // The response goes to commentsListener, which reads the provider this request fills.
            ProviderSyncRequest commentRequest = new ProviderSyncRequest<Comment>(getActivity(), commentProvider, api, false, commentsListener, null);
            RequestManager.addToQueue(getActivity(), commentRequest);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Moves the subclass's scroll target up by the scroll so it tracks the page content, then
     * forwards the change to scrollListener; for example, t 120 puts the target at translationY
     * -120. With no target, nothing is forwarded either.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        View target = getScrollTarget();
        if (target != null) {
            target.setTranslationY(-t);
            if (scrollListener != null) {
                scrollListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean shown) {
        // Posting to the view's queue sends the bus event on the UI thread after the current work;
        // nothing is sent once the view is gone.
        if (getView() != null) {
            getView().post(new ScrollEventRunnable(this,shown));
        }
    }

    @Override
    protected WebResourceResponse interceptRequest(WebView view, String url) {
        // Only URLs carrying the local-image marker are handled. The marker is stripped to get the
        // image URL, which is looked up in the image cache, and on a miss the image is streamed
        // from the network for http or https only. Returning null, also after any exception,
        // leaves the request to the web view's normal loading.
        if (LocalImageCache.getInstance().isLocalPath(url)) {
            url = LocalImageCache.getInstance().stripLocalPrefix(url);
            BinaryResource resource = ImageCacheUtils.getCachedResource(url);
            try {
                InputStream inputStream = resource == null ? null : resource.openStream();
                if (inputStream == null) {
                    LogUtils.logError(TAG, "webResourceResponse inputStream is null :" + url);
                    URL remoteUrl = new URL(url);
                    String protocol = remoteUrl.getProtocol();
                    if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                        return null;
                    }
                    inputStream = remoteUrl.openStream();
                }
                return new WebResourceResponse("text/html", "UTF-8",
                        inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getAttitude() {
        // Empty until the script interface exists.
        return jsInterface == null ? "" : jsInterface.getAttitude();
    }

    protected void loadUrlWithPadding(int padding) {
        if (webView != null) {
            // Negative padding is raised to 0, and pixels are converted to dp for the page, so 600
            // px at density 2 is sent as 300.0. Load failures are printed and ignored.
            padding = padding < 0 ? 0 : padding;
            final float paddingDp = DensityUtils.pxToDp(getActivity(), padding);
            String url = String.format("http://c.3g.news.example/nc/qa/light/article.html?docid=%s&padding=%s", docId, paddingDp);

            LogUtils.logInfo(TAG, "loadUrlWithPadding paddingTopInpx :" + padding + ";paddingTopInDp:" + paddingDp + ";" + url);

            try {
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
