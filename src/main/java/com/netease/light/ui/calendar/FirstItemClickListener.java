/*
 * Handles clicks on a row's first checkbox by making the row's first calendar the shared selection
 * and posting an event to open its daily report.
 */
package com.netease.light.ui.calendar;

import android.support.v4.util.Pair;
import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.io.model.DailyCalendar;

class FirstItemClickListener implements View.OnClickListener {
    final CalendarViewHolder holder;
    final CalendarAdapter adapter;

    FirstItemClickListener(CalendarViewHolder calendarViewHolder, CalendarAdapter adapter) {
        this.holder = calendarViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Pair<DailyCalendar, DailyCalendar> item = holder.adapter.getItem(holder.getAdapterPosition());
        // A missing first half, whose checkbox is disabled, does nothing; the item is read through
        // the holder's adapter at click time.
        if (item != null && item.first != null) {
            CalendarAdapter.selectedTopicId = item.first.getTopicId();
            BusProvider.getInstance().post(new EventFactory.AdapterOpenDailyReportEvent(item.first));
        }
    }
}
