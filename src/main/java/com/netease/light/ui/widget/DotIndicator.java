/*
 * Draws one DotIndicatorItem per page: rebuildItems fills the row from the item count kept by
 * Indicator, and updateSelection returns every dot to its first drawable layer before fading the
 * selected one to its second.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.light.R;

public class DotIndicator extends Indicator {
    private boolean showNumbers = false;
    private int dotResId = R.drawable.zy_spinner_point1;

    public DotIndicator(Context context) {
        super(context);
        init(context);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rebuildItems() {
        removeAllViews();
        int count = getItemCount();
        // With fewer than two items the row stays empty, so a single page shows no dots.
        if (count > 1) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < count; i++) {
                DotIndicatorItem item = (DotIndicatorItem) inflater.inflate(R.layout.indicator_dot,null);
                item.setImageResource(dotResId);
                ((TransitionDrawable) item.getDrawable()).setCrossFadeEnabled(true);
                addView(item,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void updateSelection() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            DotIndicatorItem child = (DotIndicatorItem) getChildAt(i);
            // When showNumbers is set, only the selected dot keeps a number.
            if (showNumbers) {
                child.clearIndex();
            }
            ((TransitionDrawable)child.getDrawable()).resetTransition();
        }
        int index = getSelectedIndex();
        // Index -1, as after setItemCount, leaves all dots unselected.
        if (index >= 0 && index < count) {
            DotIndicatorItem child = (DotIndicatorItem) getChildAt(index);
            if (showNumbers) {
                child.setIndex(index);
            }
            ((TransitionDrawable)child.getDrawable()).startTransition(50);
        }
    }
}
