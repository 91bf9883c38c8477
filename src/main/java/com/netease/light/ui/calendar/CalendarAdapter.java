/*
 * Binds rows of paired daily calendars into a date label and two checkboxes, and either half of a
 * pair may be null. setItems picks a default selection from the first row when none exists.
 * onBindViewHolder checks whichever half's topic id equals the static selectedTopicId, which the
 * row click listeners also overwrite.
 */
package com.netease.light.ui.calendar;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.light.R;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.ui.common.ObjectListAdapter;
import com.netease.light.util.DateUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends ObjectListAdapter<Pair<DailyCalendar, DailyCalendar>> {
    /**
     * Static, so one selection is shared by every adapter instance and kept after the dialog
     * closes; "-1" means nothing is selected yet.
     */
    public static String selectedTopicId = "-1";

    @Override
    public void setItems(List<Pair<DailyCalendar, DailyCalendar>> collection, boolean clear) {
        // Only fills an empty selection and prefers the first half: for a first row (null, B) it
        // becomes B's topic id, and a first row with both halves null leaves "-1".
        if ("-1".equals(selectedTopicId) && collection != null && !collection.isEmpty()) {
            if (collection.get(0).first != null) {
                selectedTopicId = collection.get(0).first.getTopicId();
            } else if (collection.get(0).second != null) {
                selectedTopicId = collection.get(0).second.getTopicId();
            }
        }
        super.setItems(collection, clear);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CalendarViewHolder vh = (CalendarViewHolder) holder;
        Pair<DailyCalendar, DailyCalendar> item = getItem(position);
        String date = null;
        if (item != null) {
            if (item.first != null) {
                vh.firstCheckBox.setEnabled(true);
                vh.firstCheckBox.setSelected(item.first.isAllRead());
                vh.firstCheckBox.setChecked(selectedTopicId.equals(item.first.getTopicId()));
                date = item.first.getDate();
            } else {
                // Holders are recycled, so a missing half is also unchecked and unselected, not
                // just disabled, which drops any state left from an earlier row.
                vh.firstCheckBox.setEnabled(false);
                vh.firstCheckBox.setChecked(false);
                vh.firstCheckBox.setSelected(false);
            }
            if (item.second != null) {
                vh.secondCheckBox.setEnabled(true);
                vh.secondCheckBox.setSelected(item.second.isAllRead());
                vh.secondCheckBox.setChecked(selectedTopicId.equals(item.second.getTopicId()));
                // Overwrites the first half's date, so the label uses the second date when both
                // halves exist.
                date = item.second.getDate();
            } else {
                vh.secondCheckBox.setEnabled(false);
                vh.secondCheckBox.setChecked(false);
                vh.secondCheckBox.setSelected(false);
            }
        }
        // With no date (a null item or both halves null) or an unparsable one, the label keeps its
        // previous text; a parse failure only prints a stack trace.
        if (!TextUtils.isEmpty(date)) {
            try {
                Date parsedDate = DateUtil.CALENDAR_FORMAT.parse(date);
                vh.dateView.setText(DateUtil.LIST_FORMAT.format(parsedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_calendar, parent, false));
    }
}
