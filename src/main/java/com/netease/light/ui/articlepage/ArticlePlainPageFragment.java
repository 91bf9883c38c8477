/*
 * Article page without a header image, where the web container's measured height becomes the page
 * padding and the container itself moves with the scroll. PlainPagePreDrawListener waits for that
 * height before the page is loaded.
 */
package com.netease.light.ui.articlepage;

import android.view.View;

import com.netease.light.R;
import com.netease.light.io.model.Article;

public class ArticlePlainPageFragment extends BaseArticlePageFragment {
    View plainView;

    public static ArticlePlainPageFragment newInstance(int position, String fromPage, Article article) {
        ArticlePlainPageFragment fragment = new ArticlePlainPageFragment();
        if (article != null) {
            fragment.setArguments(createArguments(position, fromPage, article));
        }
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_plain;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        plainView = getView().findViewById(R.id.web_container);
        plainView.getViewTreeObserver().addOnPreDrawListener(new PlainPagePreDrawListener(this));
    }

    /**
     * Returns 0 before the container is bound or measured, which holds back reportPageView.
     */
    @Override
    protected int getHeaderHeight() {
        return plainView == null ? 0 : plainView.getHeight();
    }

    @Override
    public View getScrollTarget() {
        return plainView;
    }
}
