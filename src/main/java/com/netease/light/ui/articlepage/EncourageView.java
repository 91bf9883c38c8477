/*
 * Compound layout for the encouragement screen: it inflates layout_encourage_view into itself and
 * keeps references to the circles, text, content, shadow, wave and tip views, exposing most of
 * them through getters.
 */
package com.netease.light.ui.articlepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.ui.widget.EncourageSmallCirclesLayout;
import com.netease.light.ui.widget.EncourageTipView;
import com.netease.light.ui.widget.waveview.CircleWaveView;

public class EncourageView extends RelativeLayout {
    private EncourageSmallCirclesLayout circlesLayout;
    private TextView textView;
    private View contentView;
    private EncourageTipView tipView;
    private CircleWaveView waveView;
    private View shadowView;

    public EncourageView(Context context) {
        // Code-created instances go through the two-argument constructor with no attributes.
        this(context, null);
    }

    public EncourageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so initViews must come after it for findViewById to
        // find the children.
        inflate(context, R.layout.layout_encourage_view, this);
        initViews();
    }

    private void initViews() {
        circlesLayout = (EncourageSmallCirclesLayout) findViewById(R.id.small_circles);
        textView = (TextView) findViewById(R.id.text_view);
        contentView = findViewById(R.id.content_view);
        shadowView = findViewById(R.id.shadow_view);
        waveView = (CircleWaveView) findViewById(R.id.wave_view);
        tipView = (EncourageTipView) findViewById(R.id.tip_view);
    }

    public EncourageSmallCirclesLayout getCirclesLayout() {
        return circlesLayout;
    }

    public View getContentView() {
        return contentView;
    }

    public TextView getTextView() {
        return textView;
    }

    public CircleWaveView getWaveView() {
        return waveView;
    }

    public EncourageTipView getTipView() {
        return tipView;
    }
}
