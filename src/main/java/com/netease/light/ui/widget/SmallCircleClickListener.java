package com.netease.light.ui.widget;

import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EncourageSmallCircleClickEvent;

/**
 * A tap on a small circle posts its 0-based index (the icon's tag), which is the position of the
 * article it stands for.
 */
class SmallCircleClickListener implements View.OnClickListener {
    final EncourageSmallCirclesLayout layout;

    SmallCircleClickListener(EncourageSmallCirclesLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            BusProvider.getInstance().post(new EncourageSmallCircleClickEvent((Integer) tag));
        }
    }
}
