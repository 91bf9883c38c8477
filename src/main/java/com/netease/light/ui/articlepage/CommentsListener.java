/*
 * Receives the comment request's result and sends the comment provider's summary to the page
 * script.
 */
package com.netease.light.ui.articlepage;

import com.android.volley.Response;
import com.netease.light.io.model.Comment;

import java.util.List;

class CommentsListener implements Response.Listener<List<Comment>> {
    final BaseArticlePageFragment fragment;

    CommentsListener(BaseArticlePageFragment baseArticlePageFragment) {
        fragment = baseArticlePageFragment;
    }

    @Override
    public void onResponse(List<Comment> response) {
        onCommentsLoaded(response);
    }

    /**
     * The response list is not read; the count comes from the fragment's provider, which the
     * request filled. Nothing is sent before the script interface exists.
     */
    public void onCommentsLoaded(List<Comment> response) {
        if (fragment.jsInterface != null)
            fragment.jsInterface.sendCommentsCount(fragment.commentProvider.getSummaryJson());
    }
}
