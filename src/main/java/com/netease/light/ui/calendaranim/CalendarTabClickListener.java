/*
 * Click handler for the calendar entry: opens the calendar dialog on the fragment's activity, then
 * sets the string parameter keyed TAB through Galaxy.setStringParam.
 */
package com.netease.light.ui.calendaranim;

import android.view.View;

import com.netease.galaxy.Galaxy;
import com.netease.light.ui.calendar.CalendarDialogFragment;

class CalendarTabClickListener implements View.OnClickListener {
    final DailyReportFragment fragment;

    CalendarTabClickListener(DailyReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CalendarDialogFragment.showCalendar(fragment.getActivity());
        Galaxy.setStringParam("TAB", "日历");
    }
}
