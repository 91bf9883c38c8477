/*
 * Shows an article page with a header image above the web view. Pull-down and scroll gestures
 * scale the image, and scrolling fades a shadow and the title views. Touch events from the web
 * view feed onPullDown, and web view scrolls reach WebScrollListener through the base class; both
 * end in setImageScale, which clamps the scale to 1.0–1.5. The header height, measured by
 * HeaderPreDrawListener, sizes the shadow and the page padding. updateHeaderTranslation shifts the
 * image at half speed when the page moves sideways.
 */
package com.netease.light.ui.articlepage;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.ArticleMapper;
import com.netease.light.helper.MessageUtils;
import com.netease.light.io.model.Article;
import com.netease.light.ui.widget.ArticlePageHeaderDraweeView;
import com.netease.light.ui.widget.FlatteningArcShadowView;
import com.netease.light.ui.widget.webview.ScrollListener;
import com.netease.light.util.DensityUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ArticleHeaderPageFragment extends BaseArticlePageFragment implements View.OnTouchListener {
    ArticlePageHeaderDraweeView headerView;
    FlatteningArcShadowView shadowView;
    private String imageUrl;
    /**
     * Raw screen Y of the previous touch event, updated after every event so each move measures
     * only the step since the last one.
     */
    private float lastTouchY;
    private AnimatorSet scaleAnimator;
    /**
     * Reused buffer for getLocationInWindow, so no array is allocated per call.
     */
    private int[] location = new int[2];
    /**
     * Scroll distance in px over which applyParallax fades a view from opaque to transparent; at
     * density 2 this is 160 px.
     */
    private static final int shadowAlphaDistance = DensityUtils.dpToPx(BaseApplication.getInstance(), 80);
    /**
     * Pixels of drag or scroll that change the image scale by 1.0; at density 2 this is 800 px.
     */
    private static final int scaleDistance = DensityUtils.dpToPx(BaseApplication.getInstance(), 400);
    /**
     * Measured header height in px; it stays 0 until HeaderPreDrawListener sees a laid-out header.
     */
    int headerHeight;
    private ScrollListener webScrollListener = new WebScrollListener(this);


    /**
     * Clamps to 1.0–1.5, so 1.7 becomes 1.5 and 0.8 becomes 1.0. It skips the redraw when the
     * change is below 1e-6, which keeps repeated scroll and animation updates cheap, and does
     * nothing before headerView is bound.
     */
    void setImageScale(float imgScale) {
        if (headerView != null) {
            imgScale = Math.max(Math.min(imgScale, 1.5f), 1.0f);
            if (Math.abs(imgScale - headerView.getScale()) < 0.000001f) return;
            headerView.setScale(imgScale);
            headerView.invalidate();
        }
    }

    /**
     * Adds scrollY / scaleDistance to the current scale and clamps the sum to [min, max];
     * setImageScale then clamps again to 1.0–1.5. For example, scale 1.0 with a 40 px drag and
     * scaleDistance 800 gives 1.05.
     */
    void applyScroll(float scrollY, float min, float max) {
        setImageScale(Math.max(Math.min(max, headerView.getScale() + scrollY / scaleDistance), min));
    }

    /**
     * Moves the view up by rate times the scroll and fades it linearly; at scrollY 80, rate 0.3
     * and shadowAlphaDistance 160, the view moves up 24 px at alpha 0.5.
     */
    private void applyParallax(View view, float scrollY, float rate) {
        view.setTranslationY(-scrollY * rate);
        view.setAlpha(1 - scrollY / shadowAlphaDistance);
    }

    /**
     * Removes 3 dp from the header height before it becomes the shadow's total height.
     */
    int adjustForStatusBar(int height) {
        return height - DensityUtils.dpToPx(BaseApplication.getInstance(), 3);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_with_header;
    }

    /**
     * Without an article no arguments are set, so onCreate leaves imageUrl null and the base
     * fields at their defaults. Otherwise the article's first image becomes the header image.
     */
    public static ArticleHeaderPageFragment newInstance(int position, String fromPage, Article article) {
        ArticleHeaderPageFragment fragment = new ArticleHeaderPageFragment();
        if (article != null) {
            Bundle args = createArguments(position, fromPage, article);
            args.putString("imgUrl", ArticleMapper.getFirstImageSrc(article));
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imgUrl");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On release, animates back to scale 1.1 when the web view is at its top or a pull
                // has left the image larger than 1.1.
                if (webView.getScrollY() == 0 || headerView.getScale() > 1.1f) {
                    startImageAnimation();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getRawY() - lastTouchY;
                // Only a downward drag while the web view sits at its top enlarges the image; dy
                // is the step since the previous event, not since the touch started.
                if (dy > 0 && webView.getScrollY() == 0) {
                    onPullDown(dy);
                }
                break;
            }
            default:
                break;
        }
        lastTouchY = event.getRawY();
        // Returning false leaves the event to the web view, so it still scrolls normally.
        return false;
    }

    private void onPullDown(float dy) {
        // A pull lets the image grow up to 1.5, above the 1.1 limit that scrolling uses.
        applyScroll(dy, 1f, 1.5f);
    }

    final void refreshContent() {
        // Title and source move at 0.3 of the scroll and the tip and share count at 0.5, which
        // gives the two groups different parallax speeds.
        float y = webView.getScrollY();
        applyParallax(titleView, y, 0.3f);
        applyParallax(sourceView, y, 0.3f);
        applyParallax(dailyTipView, y, 0.5f);
        applyParallax(shareCountView, y, 0.5f);
    }

    /**
     * Returns black with an alpha that grows from 0 to 80% as the scroll goes from 0 to the header
     * height, then stays there; scrollY 100 with headerHeight 500 gives 0.16, which is alpha 40.
     * Before the header is measured, headerHeight is 0, the float 0/0 is NaN, and the int cast
     * makes the alpha 0.
     */
    private int computeShadowAlpha() {
        if (getView() != null) {
            int viewHeight = headerHeight;
            float minFraction = 0f;
            float fractionRange = 0.8f;
            float fraction = Math.min(webView.getScrollY(), viewHeight) * fractionRange / viewHeight + minFraction;
            int alpha = (int) (fraction * 255);
            return Color.argb(alpha, 0, 0, 0);
        }
        return 0;
    }

    /**
     * The base onScrollChanged moves shadowView up by the scroll, so adding the scroll here keeps
     * the fill's top on screen at the target top.
     */
    private int computeShadowOffset() {
        if (getView() == null) return 0;
        int scrollY = webView.getScrollY();
        return shadowView.getTargetTop() + scrollY;
    }

    private void setupShadow() {
        // The paint color is set before the first refresh draws anything.
        shadowView.setPaintColor(MessageUtils.getResColor(R.color.dark));
        refreshShadow();
    }

    private void startImageAnimation() {
        if (headerView != null) {
            // Animates from the current scale back to 1.1 in 100 ms; each frame goes through
            // ImageScaleAnimatorListener into setImageScale, which clamps and redraws.
            float scaleTarget = 1.1f;
            ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(headerView, "imgscale", new float[]{headerView.getScale(), scaleTarget});
            imageAnimator.addUpdateListener(new ImageScaleAnimatorListener(this));
            scaleAnimator = new AnimatorSet();
            scaleAnimator.setDuration(100L);
            scaleAnimator.playTogether(new Animator[]{imageAnimator});
            scaleAnimator.start();
        }
    }

    /**
     * Skipped while the fragment has no view; otherwise recomputes the fill top and color from the
     * current scroll.
     */
    final void refreshShadow() {
        if (getView() != null) {
            shadowView.setFillTop(computeShadowOffset());
            shadowView.setFillColor(computeShadowAlpha());
            shadowView.invalidate();
        }
    }

    @Override
    protected void bindViews() {
        // super.bindViews binds webView and the text views first, and the shadow refresh and
        // listeners below all rely on them.
        super.bindViews();
        shadowView = (FlatteningArcShadowView) rootView.findViewById(R.id.anim_target);
        setupShadow();
        headerView = (ArticlePageHeaderDraweeView) rootView.findViewById(R.id.image);
        headerView.setAspectRatio(0.9f);
        headerView.setImageURI(Uri.parse(imageUrl));
        // Starts at 1.1 so a pull can grow the image and scrolling down can shrink it toward 1.0.
        setImageScale(1.1f);
        // The listener waits for the header's measured height, then sizes the shadow and loads the
        // page.
        headerView.getViewTreeObserver().addOnPreDrawListener(new HeaderPreDrawListener(this));
        webView.setOnTouchListener(this);
        // Scroll changes that the base class forwards reach WebScrollListener.
        setScrollListener(webScrollListener);
    }

    @Override
    protected int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    protected View getScrollTarget() {
        // The base class moves this view up as the web view scrolls.
        return shadowView;
    }

    /**
     * When the page is shifted sideways in its window, moves the header by half the opposite
     * amount, so x 200 gives a translation of -100; at x 0 the translation is left unchanged.
     */
    public void updateHeaderTranslation() {
        if (rootView != null && headerView != null) {
            rootView.getLocationInWindow(location);
            if (location[0] != 0) {
                headerView.setTranslationX((int) (-location[0] * 0.5f));
                headerView.invalidate();
            }
        }
    }
}
