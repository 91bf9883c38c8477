package com.netease.light.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.CollectHelper;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.Collect;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.DataRequest;
import com.netease.light.ui.articlepage.ArticlePageActivity;
import com.netease.light.ui.share.ShareDialogFragment;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 文章页底部栏：收藏和分享当前文章。 The bar is added to the page's root view and follows the article
 * the pager shows. Collecting always keeps the local collect table in step (CollectAddTask adds,
 * CollectCancelTask deletes); with an account the server is told as well (CollectAddListener,
 * CollectCancelListener).
 */
public class ArticleBottomBar implements View.OnClickListener {
    private static final long ANIMATION_DURATION = 300L;

    /**
     * The bar itself; hidden and shown by setVisibility.
     */
    View rootView;
    Article article;
    private ArticlePageActivity activity;
    private TextView collectButton;
    private ObjectAnimator visibilityAnimator;
    private int targetVisibility = View.VISIBLE;

    public void setActivity(ArticlePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds the bar's views to the bottom of the given page root.
     */
    public void setRootView(View pageRoot) {
        ViewGroup parent = (ViewGroup) pageRoot;
        rootView = LayoutInflater.from(pageRoot.getContext()).inflate(R.layout.layout_article_bottom_bar, parent, false);
        parent.addView(rootView);
        collectButton = (TextView) rootView.findViewById(R.id.bar_collect);
        collectButton.setOnClickListener(this);
        rootView.findViewById(R.id.bar_share).setOnClickListener(this);
        refreshCollectButton();
    }

    /**
     * A null article (the encourage page) leaves nothing to collect or share.
     */
    public void setArticle(Article article) {
        this.article = article;
        refreshCollectButton();
    }

    /**
     * Fades the bar to the given visibility, or sets it at once when animate is false.
     */
    public void setVisibility(int visibility, boolean animate) {
        if (rootView == null || visibility == targetVisibility) {
            return;
        }
        targetVisibility = visibility;
        if (visibilityAnimator != null) {
            visibilityAnimator.cancel();
        }
        if (!animate) {
            rootView.setVisibility(visibility);
            return;
        }
        boolean show = visibility == View.VISIBLE;
        // Shown before fading in; hidden by AnimationVisibilityListener once faded out.
        rootView.setVisibility(View.VISIBLE);
        visibilityAnimator = ObjectAnimator.ofFloat(rootView, "alpha", new float[]{show ? 0f : 1f, show ? 1f : 0f}).setDuration(ANIMATION_DURATION);
        visibilityAnimator.addListener(new AnimationVisibilityListener(this, visibility));
        visibilityAnimator.start();
    }

    public void release() {
        if (visibilityAnimator != null) {
            visibilityAnimator.cancel();
            visibilityAnimator = null;
        }
        activity = null;
    }

    @Override
    public void onClick(View v) {
        if (article == null || activity == null) {
            return;
        }
        if (v.getId() == R.id.bar_share) {
            ShareDialogFragment.showArticle(activity, article);
        } else if (article.isCollect()) {
            cancelCollect();
        } else {
            addCollect();
        }
    }

    private void addCollect() {
        new CollectAddTask(this).execute();
        if (AccountHelper.hasAccountName(BaseApplication.getInstance())) {
            DataRequest request = new DataRequest("http://api.example/light/addCollect.html",
                    CollectHelper.buildUploadJsonForOne(0, buildCollect(article)), new CollectAddListener(this), null);
            RequestManager.addToQueue(activity, request);
        }
    }

    private void cancelCollect() {
        new CollectCancelTask(this).execute(article.getId());
        if (AccountHelper.hasAccountName(BaseApplication.getInstance())) {
            DataRequest request = new DataRequest("http://api.example/light/delCollect.html",
                    CollectHelper.buildDeleteJson(article.getId()), new CollectCancelListener(this), null);
            RequestManager.addToQueue(activity, request);
        }
    }

    /**
     * The collect record for an article, dated now.
     */
    Collect buildCollect(Article article) {
        Collect collect = new Collect(article);
        collect.setOpDate(System.currentTimeMillis());
        return collect;
    }

    /**
     * Both the local add and the server's answer report here; the toast shows once, on the change.
     */
    void onCollectAdded() {
        if (article != null && !article.isCollect()) {
            article.setIsCollect(true);
            Toast.makeText(BaseApplication.getInstance(), R.string.bar_collected, Toast.LENGTH_SHORT).show();
        }
        refreshCollectButton();
    }

    void onCollectCancelled() {
        if (article != null && article.isCollect()) {
            article.setIsCollect(false);
            Toast.makeText(BaseApplication.getInstance(), R.string.toast_collect_cancelled, Toast.LENGTH_SHORT).show();
        }
        refreshCollectButton();
    }

    private void refreshCollectButton() {
        if (collectButton != null) {
            boolean collected = article != null && article.isCollect();
            collectButton.setText(collected ? R.string.bar_collected : R.string.bar_collect);
        }
    }
}
