/*
 * Hosts a pager of article pages. When opened from "daily", ArticleLoadTask loads the list for a
 * tid, and a trailing EncourageFragment page summarises which articles were read. Otherwise, the
 * single article passed in the intent is shown with the indicator hidden. Selecting a page marks
 * its article read, saves the id on a background thread and posts ArticlePageReadEvent on the bus.
 * Otto subscriptions let pages hide the loading view, block pager swipes while they scroll, show a
 * source card, or jump to a page. The SpringIndicator fades in while the user drags and fades out
 * when the pager is idle.
 */
package com.netease.light.ui.articlepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.netease.light.R;
import com.netease.light.bus.ArticlePageLoadedEvent;
import com.netease.light.bus.ArticlePageReadEvent;
import com.netease.light.bus.ArticlePageScrollEvent;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EncourageSmallCircleClickEvent;
import com.netease.light.bus.ShowSourceEvent;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.SourceInfo;
import com.netease.light.ui.ArticleBottomBar;
import com.netease.light.ui.EncourageFragment;
import com.netease.light.ui.SourceInfoCard;
import com.netease.light.ui.common.BaseActivity;
import com.netease.light.ui.widget.springindicator.SpringIndicator;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticlePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    //position in viewpager
    int position;
    private ArticleBottomBar pageHelper;
    private View loadingView;
    ViewPager viewPager;
    SpringIndicator indicator;
    ArticlePagerAdapter adapter;

    private String tid;
    private Article article;
    private Animator indicatorAnimator;
    private String fromPage;


    /**
     * Only header pages need their header translation updated while the pager moves; other
     * fragment types are ignored.
     */
    private void refreshFragment(int position) {
        Fragment fragment = adapter.getFragment(position);
        if (fragment instanceof ArticleHeaderPageFragment) {
            ((ArticleHeaderPageFragment) fragment).updateHeaderTranslation();
        }
    }

    /**
     * 保存阅读记录
     *
     * @param article
     */
    private void markArticleRead(Article article) {
        // The Article object is updated in place, so refreshIndicator and getReadPositions see the
        // change at once, while the id is saved on a new thread for each call.
        if (article != null) {
            article.setRead(true);
            String cacheKey = article.getId();
            new Thread(new ArticleCacheTask(this, cacheKey)).start();
        }
    }

    /**
     * 作者信息展示
     *
     * @param info
     */
    private void showSource(SourceInfo info) {
        new SourceInfoCard(info).show(this);
    }

    /**
     * 指示器渐显/渐隐
     *
     * @param show
     */
    private void animateIndicator(boolean show) {
        if (indicator != null) {
            float targetAlpha = show ? 1 : 0;
            // Animates from the current alpha, so an interrupted fade continues without jumping.
            indicatorAnimator = ObjectAnimator.ofFloat(indicator, "alpha", indicator.getAlpha(), targetAlpha);
            indicatorAnimator.setDuration(300L).start();
        }
    }

    private void initHelper() {
        pageHelper = new ArticleBottomBar();
        pageHelper.setActivity(this);
        pageHelper.setRootView(findViewById(R.id.activity_root));
    }

    /**
     * 文章浏览
     *
     * @param position
     */
    private void postReadEvent(int position) {
        if (adapter != null) {
            Article article = adapter.getArticle(position);
            if (article != null) {
                markArticleRead(article);
                // Publishes the article id together with its pager position so subscribers know
                // which page was read.
                BusProvider.getInstance().post(new ArticlePageReadEvent(new Pair<String, Integer>(article.getId(), position)));
            }
        }
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (SpringIndicator) findViewById(R.id.spring_indicator);
        adapter = new ArticlePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setOnPageChangeListener(this);
        indicator.setViewPager(viewPager);
        // The indicator starts fully transparent and becomes visible only when a drag begins.
        indicator.setAlpha(0);
    }

    /**
     * 更新亮点
     */
    final void refreshIndicator() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getIndicatorCount(); i++) {
                Article article = adapter.getArticle(i);
                indicator.setItemRead(i, article.isRead());
            }
        }
    }


    /**
     * Collects the indices of articles marked read; for example, with three articles where the
     * first and third were read, the result is [0, 2].
     */
    private List<Integer> getReadPositions() {
        int count = adapter.getIndicatorCount();
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            Article article = adapter.getArticle(i);
            if (article != null && article.isRead()) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * 获取当前态度
     *
     * @return
     */
    public String getCurrentAttitude() {
        // Pages that are not BaseArticlePageFragment, such as the encourage page, give an empty
        // attitude.
        Fragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        if (fragment instanceof BaseArticlePageFragment) {
            BaseArticlePageFragment pageFragment = (BaseArticlePageFragment) fragment;
            return pageFragment.getAttitude();
        }
        return "";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a gesture ends, the pager may intercept touches again, so a block set by
        // onArticlePageScrollEvent does not carry into the next gesture.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            viewPager.requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Subscribe
    public void onArticlePageLoadedEvent(ArticlePageLoadedEvent event) {
        // The loading view hides only when the page at the starting position reports it has
        // loaded.
        if (event.getData() instanceof Integer && event.getData() == position) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onArticlePageScrollEvent(ArticlePageScrollEvent event) {
        //阻止jswebview切换item问题
        if (event.getData() == null) return;
        // true means the page is scrolling its own content, so the pager is told not to take the
        // touch stream and switch pages.
        viewPager.requestDisallowInterceptTouchEvent(!event.getData());
    }

    @Subscribe
    public void onArticlePageShowSourceEvent(ShowSourceEvent event) {
        if (event.getData() != null) {
            SourceInfo info = event.getData();
            showSource(info);
        }

    }


    @Override
    public void onBackPressed() {
        // On the last page, back closes the activity directly.
        if (viewPager != null && adapter != null && viewPager.getCurrentItem() == adapter.getCount() - 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_page);
        if (getIntent() != null) {
            tid = getIntent().getStringExtra("key_tid");
            fromPage = getIntent().getStringExtra("key_from_page");
            // Defaults to the first page when the extra is missing.
            position = getIntent().getIntExtra("key_pos", 0);
            Serializable serializable = getIntent().getSerializableExtra("key_article");
            if (serializable instanceof Article) {
                article = (Article) serializable;
            }
        }
        initViews();
        initHelper();
        adapter.setFromPage(fromPage);
        // Outside "daily", there is no database load: the one article from the intent is the whole
        // list.
        if (!"daily".equals(fromPage)) {
            if (article == null) {
                //未带文章
                finish();
            }
            List<Article> articles = new ArrayList<Article>();
            articles.add(article);
            adapter.setArticles(articles);
            adapter.notifyDataSetChanged();
            pageHelper.setArticle(article);
            indicator.setVisibility(View.GONE);
        } else {
            // Argument order must match ArticleLoadTask: source page first, then tid.
            new ArticleLoadTask(this).execute(fromPage, tid);
        }
    }

    @Override
    protected void onDestroy() {
        pageHelper.release();
        super.onDestroy();
    }

    @Subscribe
    public void onEncourageSmallCircleClickEvent(EncourageSmallCircleClickEvent event) {
        if (event.getData() != null) {
            int position = event.getData();
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * 滑动过程中刷新相邻页面
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A nonzero pixel offset means two pages are partly visible, so both the left page and the
        // one after it are refreshed.
        if (positionOffsetPixels != 0) {
            refreshFragment(position);
            refreshFragment(position + 1);
        }
        // From the last article onward, the indicator is hidden at once, and a running fade-in is
        // cancelled so it cannot bring it back; for example, with 5 daily articles (6 pages) this
        // applies at positions 4 and 5.
        if (position >= adapter.getArticleCount() - 1) {
            if (indicatorAnimator != null) {
                indicatorAnimator.cancel();
            }
            indicator.setAlpha(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With a single non-daily article, getCount is 1, so page 0 takes this branch; the
        // instanceof check fails, and only setArticle below runs.
        if (position == adapter.getCount() - 1) {
            if (adapter.getFragment(position) instanceof EncourageFragment) {
                EncourageFragment fragment = (EncourageFragment) adapter.getFragment(position);
                List<Integer> readPositions = getReadPositions();
                // Light mode is on only when every article was read, e.g. 5 read positions out of
                // 5 articles.
                fragment.setLightMode(readPositions.size() == adapter.getIndicatorCount());
                // getCount() - 1 is the number of articles, because the last page is the extra
                // encourage page.
                fragment.showResult(readPositions, adapter.getCount() - 1);
                pageHelper.setVisibility(View.INVISIBLE, true);
            }
        } else {
            // Leaving the encourage page resets it so its result is shown again on the next visit.
            adapter.refreshCurrentFragment();
            indicator.setItemRead(position, true, true);
            pageHelper.setVisibility(View.VISIBLE, true);
            postReadEvent(position);

        }
        // On the encourage page, getArticle returns null because the index equals the article
        // count.
        pageHelper.setArticle(adapter.getArticle(position));
    }

    /**
     * 滚动状态
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Fades the indicator out when the pager settles and in when a drag starts; settling
        // states leave it as it is.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            animateIndicator(false);
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            animateIndicator(true);
        }

    }

}
