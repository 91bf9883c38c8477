package com.netease.light.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EncourageLightEndEvent;

/**
 * When an icon's pop-in ends, the icon lights up: it shows its icon instead of its number. The
 * last icon of a run (emit) then posts EncourageLightEndEvent. The other callbacks do nothing.
 */
class LightEndAnimatorListener implements Animator.AnimatorListener {
    final EncourageIconView icon;
    final boolean emit;

    LightEndAnimatorListener(EncourageIconView icon, boolean emit) {
        this.icon = icon;
        this.emit = emit;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        icon.setShowText(false);
        if (emit) {
            BusProvider.getInstance().post(new EncourageLightEndEvent(null));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
