package com.netease.light.ui.widget;

import com.c.a.a_2;
import com.c.a.b_2;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EncourageRunCircleEndEvent;

/**
 * Sits on an icon's shrinking orbit. When the last icon's run ends (emit), the whole run is over
 * and EncourageRunCircleEndEvent is posted. a, c and d do nothing.
 */
class RunCircleEndListener implements b_2 {
    final EncourageSmallCirclesLayout layout;
    final boolean emit;

    RunCircleEndListener(EncourageSmallCirclesLayout layout, boolean emit) {
        this.layout = layout;
        this.emit = emit;
    }

    @Override
    public void a(a_2 animation) {

    }

    @Override
    public void b(a_2 animation) {
        if (emit) {
            BusProvider.getInstance().post(new EncourageRunCircleEndEvent(null));
        }
    }

    @Override
    public void c(a_2 animation) {

    }

    @Override
    public void d(a_2 animation) {

    }
}
