package com.netease.light.bus;

import android.support.annotation.Nullable;

import com.netease.light.io.model.DailyCalendar;

public class EventFactory$AdapterOpenDailyReportEvent extends BaseEvent<DailyCalendar> {
    public EventFactory$AdapterOpenDailyReportEvent(@Nullable DailyCalendar data) {
        super(data);
    }
}
