/*
 * Base holder for every article row type. It finds the title, digest, share count, rank, tag and
 * share button views, and routes row taps to ArticleClickListener.
 */
package com.netease.light.ui.calendaranim;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.light.R;

class ArticleViewHolder extends RecyclerView.ViewHolder {
    final ArticleAdapter adapter;
    TextView digestView;
    TextView titleView;
    TextView rankView;
    TextView tagView;
    View shareButton;
    TextView shareCountView;

    public ArticleViewHolder(ArticleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.title);
        digestView = (TextView) view.findViewById(R.id.digest);
        shareCountView = (TextView) view.findViewById(R.id.share_count);
        this.rankView = (TextView) view.findViewById(R.id.article_index);
        this.tagView = (TextView) view.findViewById(R.id.tag_name);
        this.shareButton = view.findViewById(R.id.share_button);
        view.setOnClickListener(new ArticleClickListener(this, adapter));
        // Every layout inflated for an article row must contain share_button, because a listener
        // is set on it without a null check.
        shareButton.setOnClickListener(new ShareClickListener(this, adapter));
        // A long-press listener is set only for adapters built without a footer.
        if (!adapter.showFooter) {
            view.setOnLongClickListener(new ArticleLongClickListener(this, adapter));
        }
    }
}
