/*
 * One-shot pre-draw hook registered in onViewCreated. At the first draw of the fragment's view it
 * builds the CalendarAnimator for the current calendar and installs it as the CoverRecyclerView's
 * listener, so coverEffect stays null until then.
 */
package com.netease.light.ui.calendaranim;

import android.view.View;
import android.view.ViewTreeObserver;

import com.netease.light.ui.widget.CoverRecyclerView;

class CoverPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DailyReportFragment fragment;
    final View view;

    CoverPreDrawListener(DailyReportFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.coverEffect = new CalendarAnimator(view, fragment.currentCalendar);
        ((CoverRecyclerView) fragment.recyclerView).setListener(fragment.coverEffect);
        // Returning false cancels this drawing pass.
        return false;
    }
}
