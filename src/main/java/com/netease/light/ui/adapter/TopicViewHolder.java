/*
 * Holds the views of one topic row and acts as its click listener. A tap reads the topic that
 * TopicListAdapter stored as the row's tag and posts a GoTopicEvent with it on the bus.
 */
package com.netease.light.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.light.R;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.GoTopicEvent;
import com.netease.light.io.model.Topic;

public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TopicListAdapter adapter;

    public TextView titleText;
    public TextView countText;
    public TextView descText;
    public SimpleDraweeView coverImage;

    public TopicViewHolder(TopicListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        titleText = (TextView) itemView.findViewById(R.id.title_text);
        countText = (TextView) itemView.findViewById(R.id.count_text);
        descText = (TextView) itemView.findViewById(R.id.desc_text);
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.cover);

        // There is one listener per holder, and the topic comes from the tag at click time, so a
        // recycled row posts the topic it shows now.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Object target = v.getTag();

        // A row never bound with a topic has no Topic tag, so the tap posts nothing.
        if (target instanceof Topic) {
            BusProvider.getInstance().post(new GoTopicEvent((Topic) target));
        }
    }
}
