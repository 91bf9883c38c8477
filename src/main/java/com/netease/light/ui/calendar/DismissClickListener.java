/*
 * Dismisses the calendar dialog it was created with when its view, the dialog's close button, is
 * clicked.
 */
package com.netease.light.ui.calendar;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CalendarDialogFragment calendarDialogFragment;

    DismissClickListener(CalendarDialogFragment calendarDialogFragment) {
        this.calendarDialogFragment = calendarDialogFragment;
    }

    @Override
    public void onClick(View v) {
        calendarDialogFragment.dismiss();
    }
}
