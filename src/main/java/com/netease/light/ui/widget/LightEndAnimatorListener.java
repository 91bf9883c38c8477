package com.netease.light.ui.widget;

import com.c.a.a_2;
import com.c.a.b_2;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EncourageLightEndEvent;

/**
 * When an icon's pop-in ends, the icon lights up: it shows its icon instead of its number. The
 * last icon of a run (emit) then posts EncourageLightEndEvent. a, c and d do nothing.
 */
class LightEndAnimatorListener implements b_2 {
    final EncourageIconView icon;
    final boolean emit;

    LightEndAnimatorListener(EncourageIconView icon, boolean emit) {
        this.icon = icon;
        this.emit = emit;
    }

    @Override
    public void a(a_2 animation) {

    }

    @Override
    public void b(a_2 animation) {
        icon.setShowText(false);
        if (emit) {
            BusProvider.getInstance().post(new EncourageLightEndEvent(null));
        }
    }

    @Override
    public void c(a_2 animation) {

    }

    @Override
    public void d(a_2 animation) {

    }
}
