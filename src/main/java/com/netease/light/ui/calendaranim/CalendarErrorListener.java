/*
 * Volley error listener for the calendar request: any error makes the fragment fall back to
 * reloadCalendars, which loads calendars and articles in a background CalendarLoadTask.
 */
package com.netease.light.ui.calendaranim;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CalendarErrorListener implements Response.ErrorListener {
    final DailyReportFragment fragment;

    CalendarErrorListener(DailyReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.reloadCalendars();
    }
}
