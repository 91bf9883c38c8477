/*
 * Binds topics to rows showing title, count, description and cover. It stores each row's topic as
 * the row's view tag, so TopicViewHolder can post that topic when the row is tapped.
 */
package com.netease.light.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.light.R;
import com.netease.light.io.model.Topic;
import com.netease.light.ui.common.ObjectListAdapter;

public class TopicListAdapter extends ObjectListAdapter<Topic> {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Topic item = getItem(position);
        // A missing item, or a holder of another type, leaves the row unbound.
        if (item != null && viewHolder instanceof TopicViewHolder) {
            TopicViewHolder topicHolder = (TopicViewHolder) viewHolder;
            topicHolder.titleText.setText(item.getTitle());
            topicHolder.countText.setText(String.valueOf(item.getCount()));
            topicHolder.descText.setText(item.getDesc());
            // The cover is parsed only when present; a null cover passes a null URI.
            topicHolder.coverImage.setImageURI(item.getCover() == null ? null : Uri.parse(item.getCover()));

            viewHolder.itemView.setTag(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TopicViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uikit_list_item_topic, viewGroup, false));
    }
}
