/*
 * Holds the footer row's views, which ArticleAdapter fills on bind: the total-articles text, the
 * tip view, the date description, the small-circle row and the wave circle. It only looks the
 * views up and sets no listeners.
 */
package com.netease.light.ui.calendaranim;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.ui.widget.EncourageSmallCirclesLayout;
import com.netease.light.ui.widget.EncourageTipView;
import com.netease.light.ui.widget.waveview.CircleWaveView;

class EncourageViewHolder extends RecyclerView.ViewHolder {
    final ArticleAdapter adapter;
    TextView countText;
    EncourageTipView tipView;
    TextView descText;
    /**
     * The adapter hides this row once every article is read. Otherwise it shows the read state of
     * each position.
     */
    EncourageSmallCirclesLayout smallCircles;
    CircleWaveView waveView;

    public EncourageViewHolder(ArticleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        countText = (TextView) view.findViewById(R.id.total_articles);
        tipView = (EncourageTipView) view.findViewById(R.id.encourage_tip);
        descText = (TextView) view.findViewById(R.id.date_description);
        smallCircles = (EncourageSmallCirclesLayout) view.findViewById(R.id.small_circles);
        waveView = (CircleWaveView) view.findViewById(R.id.wave);
    }
}
