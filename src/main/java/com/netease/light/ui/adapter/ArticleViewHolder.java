/*
 * Holds the thumbnail, date and title views of one collected-article row, and puts a click and a
 * long-click listener on the whole row; both read the holder's position when fired.
 */
package com.netease.light.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.light.R;

class ArticleViewHolder extends RecyclerView.ViewHolder {
    final CollectListAdapter adapter;
    ImageView thumbnail;
    TextView dateText;
    TextView titleText;

    public ArticleViewHolder(CollectListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Every view type of CollectListAdapter inflates the same row layout, so these ids are
        // looked up the same way for each holder.
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        dateText = (TextView) itemView.findViewById(R.id.date_text);
        titleText = (TextView) itemView.findViewById(R.id.title_text);

        itemView.setOnClickListener(new ArticleClickListener(this, adapter));
        itemView.setOnLongClickListener(new ArticleLongClickListener(this, adapter));
    }
}
