/*
 * Orders DailyCalendar entries by date with the latest first, and among equal dates puts the
 * higher type first.
 */
package com.netease.light.io;

import com.netease.light.io.model.DailyCalendar;

import java.util.Comparator;

class DailyCalendarComparator implements Comparator {
    final DailyCalendarSync sync;

    DailyCalendarComparator(DailyCalendarSync sync) {
        this.sync = sync;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        DailyCalendar one = (DailyCalendar) lhs;
        DailyCalendar another = (DailyCalendar) rhs;
        return compareCalendars(one, another);
    }

    public int compareCalendars(DailyCalendar one, DailyCalendar another) {
        // Comparing another against one reverses the natural order, so later dates sort earlier.
        int dateRet = another.getDate().compareTo(one.getDate());

        if (dateRet == 0) {
            // For example, one with type 2 and another with type 1 gives 1 - 2 = -1, so the type 2
            // entry comes first.
            return another.getType() - one.getType();
        }
        return dateRet;
    }
}
