/*
 * Feeds the article pager. Each article becomes a plain or header page fragment, depending on
 * whether ArticleMapper finds a first image, and in "daily" mode one extra EncourageFragment page
 * follows the articles. Created fragments are tracked by position through weak references so the
 * activity can reach live pages, and destroyItem empties the entry. The indicator count covers
 * only the articles.
 */
package com.netease.light.ui.articlepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.netease.light.helper.ArticleMapper;
import com.netease.light.io.model.Article;
import com.netease.light.ui.EncourageFragment;
import com.netease.light.ui.common.BaseFragment;
import com.netease.light.ui.widget.springindicator.IndicatorAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ArticlePagerAdapter extends FragmentStatePagerAdapter implements IndicatorAdapter {
    private List<Article> articles = new ArrayList<Article>();
    /**
     * Weak references keyed by position; an entry may be absent, null, or point to a collected
     * fragment, and getFragment returns null in all three cases.
     */
    private SparseArray<WeakReference<Fragment>> fragments = new SparseArray<WeakReference<Fragment>>();
    private String fromPage;

    public ArticlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public int getArticleCount() {
        return articles.size();
    }

    public Article getArticle(int index) {
        // Out-of-range indices, including the encourage page's index, return null instead of
        // throwing.
        if (index < 0 || index >= articles.size()) {
            return null;
        }
        return articles.get(index);
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setArticles(List<Article> articles) {
        this.articles.clear();
        // Old fragment references are dropped with the list so positions cannot point at pages of
        // the previous articles.
        fragments.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
    }

    public Fragment getFragment(int position) {
        return fragments.get(position) == null ? null : fragments.get(position).get();
    }


    public void refreshCurrentFragment() {
        // Looks at the last page, which is the encourage page in "daily" mode, not the page
        // currently shown.
        Fragment fragment = getFragment(getCount() - 1);
        if (fragment instanceof EncourageFragment) {
            ((EncourageFragment) fragment).reset();
        }
    }

    @Override
    public int getIndicatorCount() {
        return articles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        //setting null is not removing.
        fragments.put(position, null);
    }


    @Override
    public int getCount() {
        // An empty list gives 0 even in "daily" mode; for example, 4 articles give 5 pages in
        // "daily" mode and 4 otherwise.
        return (articles.size() == 0) ? 0 : articles.size() + ("daily".equals(fromPage) ? 1 : 0);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // Only reachable in "daily" mode, where getCount includes the extra page at index
        // articles.size().
        if (position == articles.size()) {
            //last page
            fragment = new EncourageFragment();
        } else {
            Article article = articles.get(position);
            if (TextUtils.isEmpty(ArticleMapper.getFirstImageSrc(article))) {
                fragment = ArticlePlainPageFragment.newInstance(position, fromPage, article);
            } else {
                fragment = ArticleHeaderPageFragment.newInstance(position, fromPage, article);
            }
        }
        // Recorded on each creation, so a recreated fragment replaces the stale entry for its
        // position.
        fragments.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }
}
