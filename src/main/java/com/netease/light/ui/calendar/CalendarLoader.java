package com.netease.light.ui.calendar;

import android.content.Context;
import android.support.v4.util.Pair;

import com.netease.light.helper.DailyCalendarHelper;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.ui.common.BaseListLoader;

import java.util.List;

/**
 * Reads the stored daily reports, paired by date into the calendar's rows (first and second issue
 * of a day).
 */
class CalendarLoader extends BaseListLoader<List<Pair<DailyCalendar, DailyCalendar>>> {

    CalendarLoader(Context context) {
        super(context);
    }

    @Override
    public List<Pair<DailyCalendar, DailyCalendar>> loadInBackground() {
        return DailyCalendarHelper.getPairedCalendars(getContext());
    }
}
