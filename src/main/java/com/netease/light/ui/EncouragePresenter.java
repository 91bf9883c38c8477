/*
 * Base presenter that holds the parts of an EncourageView and the animations still running on
 * them. bindView caches the view's child parts. register and unregister guard the bus registration
 * with a flag, so repeated calls do nothing. release cancels and forgets pending animations and
 * resets the small circles. onEncourage and onBound do nothing here.
 */
package com.netease.light.ui;

import android.view.View;
import android.widget.TextView;

import com.library.animation.EncourageAnimation;
import com.netease.light.bus.BusProvider;
import com.netease.light.ui.articlepage.EncourageView;
import com.netease.light.ui.widget.EncourageSmallCirclesLayout;
import com.netease.light.ui.widget.EncourageTipView;
import com.netease.light.ui.widget.waveview.CircleWaveView;

import java.util.ArrayList;
import java.util.List;

public class EncouragePresenter {
    /**
     * Animations that are still running; release cancels each one and then empties the list.
     */
    protected List<EncourageAnimation> pendingAnimations = new ArrayList<>();
    protected EncourageSmallCirclesLayout smallCircles;
    protected View centerView;
    protected TextView countText;
    protected CircleWaveView waveView;
    protected EncourageTipView tipView;
    protected EncourageView encourageView;
    private boolean registered;

    public void register() {
        if (!registered) {
            BusProvider.getInstance().register(this);
            registered = true;
        }
    }

    /**
     * Must run before release can reset the circles, because smallCircles stays null until then.
     */
    public void bindView(EncourageView encourage) {
        encourageView = encourage;
        smallCircles = encourageView.getCirclesLayout();
        centerView = encourageView.getContentView();
        countText = encourageView.getTextView();
        waveView = encourageView.getWaveView();
        tipView = encourageView.getTipView();
    }

    public void onEncourage(List<Integer> encourageInfo, int zan) {
    }


    protected void onBound() {

    }


    public void unregister() {
        if (registered) {
            BusProvider.getInstance().unregister(this);
            registered = false;
        }
    }

    public View getView() {
        return encourageView;
    }

    public void release() {
        for (EncourageAnimation anim : pendingAnimations) {
            anim.cancel();
        }
        pendingAnimations.clear();
        if (smallCircles != null) {
            // Null until bindView has run, hence the check.
            smallCircles.reset();
        }
    }
}
