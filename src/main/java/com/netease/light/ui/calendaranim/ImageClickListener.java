/*
 * Posts an AdapterImageEvent that pairs the grid's whole URL list with the tapped index.
 */
package com.netease.light.ui.calendaranim;

import android.support.v4.util.Pair;
import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageViewHolder holder;

    ImageClickListener(ImageGridAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // Taps are dropped when the holder has no adapter position, which is -1, or when the index
        // is no longer inside the URL list.
        if (adapter.imageUrls != null && position >= 0 && position < adapter.imageUrls.size()) {
            BusProvider.getInstance()
                    .post(new EventFactory.AdapterImageEvent(Pair.create(adapter.imageUrls, position)));
        }
    }
}
