/*
 * Bus event whose nullable payload is a list of DailyCalendar models.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

import com.netease.light.io.model.DailyCalendar;

import java.util.List;

public class DailyCalendarEvent extends BaseEvent<List<DailyCalendar>> {
    public DailyCalendarEvent(@Nullable List<DailyCalendar> data) {
        super(data);
    }
}
