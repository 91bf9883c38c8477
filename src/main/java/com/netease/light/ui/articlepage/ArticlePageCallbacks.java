/*
 * Actions the article page's script can trigger: logging a statistic, opening comments or sharing,
 * requesting the comment list, and reporting visibility; BaseArticlePageFragment implements all
 * five.
 */
package com.netease.light.ui.articlepage;

import com.netease.light.io.model.ArticlePageStatData;
import com.netease.light.io.model.OpenCommentData;
import com.netease.light.io.model.OpenShareData;
import com.netease.light.io.model.PostArticleData;

public interface ArticlePageCallbacks {
    void onArticleStat(ArticlePageStatData data);

    void onOpenComment(OpenCommentData data);

    void onOpenShare(OpenShareData data);

    void onRequestComment(PostArticleData data);

    void onVisibilityChanged(boolean visible);
}
