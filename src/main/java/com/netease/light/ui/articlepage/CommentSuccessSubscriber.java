/*
 * Bus subscriber that the fragment registers in onCreate; it passes the data from a successful
 * comment post to the page script. Events that arrive before the script interface exists are
 * dropped.
 */
package com.netease.light.ui.articlepage;

import com.netease.light.bus.CommentSuccessEvent;
import com.squareup.otto.Subscribe;

class CommentSuccessSubscriber {
    final BaseArticlePageFragment fragment;

    CommentSuccessSubscriber(BaseArticlePageFragment baseArticlePageFragment) {
        fragment = baseArticlePageFragment;
    }

    @Subscribe
    public void onCommentPostSuccess(CommentSuccessEvent event) {
        if (fragment.jsInterface != null)
            fragment.jsInterface.commentDone(event.getData());
    }
}
