/*
 * Handles a tap on one grid image by posting an image event that carries the grid's URL list and
 * the tapped index, which is read from the holder at tap time.
 */
package com.netease.light.ui.adapter;

import android.support.v4.util.Pair;
import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;

class ImageClickListener implements View.OnClickListener {

    final ImageListAdapter adapter;
    final ImageViewHolder holder;

    ImageClickListener(ImageListAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // The position is checked against urls at click time; an unknown one (-1) posts nothing.
        if (adapter.urls != null && pos >= 0 && pos < adapter.urls.size()) {
            // The whole URL list goes with the index; a tap on the third image sends (urls, 2).
            BusProvider.getInstance().post(new EventFactory.AdapterImageEvent(Pair.create(adapter.urls, pos)));
        }
    }
}
