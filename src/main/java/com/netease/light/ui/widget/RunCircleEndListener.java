package com.netease.light.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EncourageRunCircleEndEvent;

/**
 * Sits on an icon's shrinking orbit. When the last icon's run ends (emit), the whole run is over
 * and EncourageRunCircleEndEvent is posted. The other callbacks do nothing.
 */
class RunCircleEndListener implements Animator.AnimatorListener {
    final EncourageSmallCirclesLayout layout;
    final boolean emit;

    RunCircleEndListener(EncourageSmallCirclesLayout layout, boolean emit) {
        this.layout = layout;
        this.emit = emit;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (emit) {
            BusProvider.getInstance().post(new EncourageRunCircleEndEvent(null));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
