/*
 * Loads the calendar list together with its related articles through DailyCalendarHelper on a
 * background thread, then hands the pair to DailyReportFragment.onCalendarLoaded on the main
 * thread. The fragment is held through a WeakReference, so a running task does not keep it
 * reachable, and a result that arrives after the fragment was collected is dropped.
 */
package com.netease.light.ui.calendaranim;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;

import com.netease.light.app.BaseApplication;
import com.netease.light.helper.DailyCalendarHelper;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.DailyCalendar;

import java.lang.ref.WeakReference;
import java.util.List;

class CalendarLoadTask extends AsyncTask<Void, Void, Pair<List<DailyCalendar>, List<Article>>> {
    private WeakReference<DailyReportFragment> fragmentRef;
    private Context context;

    public CalendarLoadTask(DailyReportFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        // The application context is kept rather than the fragment's activity, so the task holds
        // no activity while it runs.
        context = BaseApplication.getInstance();
    }

    @Override
    protected Pair<List<DailyCalendar>, List<Article>> doInBackground(Void... params) {
        return queryCalendars(params);
    }

    protected Pair<List<DailyCalendar>, List<Article>> queryCalendars(Void[] params) {
        return DailyCalendarHelper.getCalendarWithArticles(context);
    }

    @Override
    protected void onPostExecute(Pair<List<DailyCalendar>, List<Article>> result) {
        applyCalendars(result);
    }

    protected void applyCalendars(Pair<List<DailyCalendar>, List<Article>> result) {
        if (fragmentRef != null) {
            DailyReportFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onCalendarLoaded(result);
            }
        }
    }
}
