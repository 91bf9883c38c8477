/*
 * Handles a successful calendar response. It first stamps the calendar refresh key, which
 * onActivityCreated later checks with isExpired. If the first calendar from the server equals the
 * one already shown, only a page layout reset is scheduled. Otherwise the calendars and the
 * related articles go to onCalendarLoaded, which also covers a null or empty list.
 */
package com.netease.light.ui.calendaranim;

import android.support.v4.util.Pair;

import com.android.volley.Response;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.util.CacheValidator;

import java.util.List;

class CalendarResponseListener implements Response.Listener<List<DailyCalendar>> {
    final DailyReportFragment fragment;

    CalendarResponseListener(DailyReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<DailyCalendar> calendars) {
        CacheValidator.markRefreshed("refresh_key_calendar");
        if (calendars != null && !calendars.isEmpty()) {
            DailyCalendar fromServer = calendars.get(0);
            DailyCalendar local = fragment.currentCalendar;
            if (fromServer != null && fromServer.equals(local)) {
                if (fragment.pageLayout != null) {
                    fragment.pageLayout.scheduleReset();
                }
                return;
            }
        }
        // The second half of the pair comes from calendarSync.getRelatedArticles() and is used as the
        // article list.
        fragment.onCalendarLoaded(Pair.create(calendars, fragment.calendarSync.getRelatedArticles()));
    }
}
