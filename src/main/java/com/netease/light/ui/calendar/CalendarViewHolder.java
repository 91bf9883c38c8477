/*
 * Holds one row's date label and two checkboxes, which CalendarAdapter reads directly when
 * binding.
 */
package com.netease.light.ui.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.light.R;

class CalendarViewHolder extends RecyclerView.ViewHolder {
    TextView dateView;
    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    final CalendarAdapter adapter;

    public CalendarViewHolder(CalendarAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        dateView = (TextView) itemView.findViewById(R.id.calendar_date);
        secondCheckBox = (CheckBox) itemView.findViewById(R.id.calendar_date_item_2);
        firstCheckBox = (CheckBox) itemView.findViewById(R.id.calendar_date_item_1);

        // Each listener gets the holder rather than a fixed position, so it looks up the current
        // item through getAdapterPosition at click time, following later changes to the list.
        firstCheckBox.setOnClickListener(new FirstItemClickListener(this, adapter));
        secondCheckBox.setOnClickListener(new SecondItemClickListener(this, adapter));
    }
}
