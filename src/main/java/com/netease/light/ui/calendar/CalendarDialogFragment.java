/*
 * Shows a full-screen, top-anchored dialog that lists daily calendars two per row. On activity
 * creation it queues a network sync request and restarts loader 201. The loader delivers rows that
 * are already paired, while the sync response is a flat list that DailyCalendarHelper pairs first.
 * Each delivery replaces all adapter items, so the later one wins. The adapter exists only after
 * onViewCreated, and both delivery paths return early while it is null.
 */
package com.netease.light.ui.calendar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netease.light.R;
import com.netease.light.helper.DailyCalendarHelper;
import com.netease.light.io.DailyCalendarSync;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.ProviderSyncRequest;

import java.util.List;

public class CalendarDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks,
        Response.ErrorListener, Response.Listener {
    /**
     * Null until onViewCreated; any result delivered before then is dropped.
     */
    private CalendarAdapter adapter;

    /**
     * Removing an existing "calendar" fragment in the same transaction that shows the new one
     * keeps a single instance; the transaction is on the back stack, so popping it reverses both
     * the removal and the show.
     */
    public static void showCalendar(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("calendar");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        CalendarDialogFragment dialog = new CalendarDialogFragment();
        dialog.setStyle(STYLE_NORMAL, R.style.AppTheme_NoActionBar);
        dialog.show(ft, "calendar");
    }

    public static void hideCalendar(FragmentActivity activity) {
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("calendar");
        if (prev != null) {
            ((DialogFragment) prev).dismiss();
        }
    }

    public void deliverCalendars(Loader<List<Pair<DailyCalendar, DailyCalendar>>> loader, List<Pair<DailyCalendar, DailyCalendar>> data) {
        // The loader can report after the fragment has been detached, so results are ignored
        // unless the fragment is added and the adapter exists.
        if (!isAdded() || adapter == null) {
            return;
        }

        adapter.setItems(data, true);
    }

    public void applyCalendars(List<DailyCalendar> calendars) {
        if (adapter == null || getActivity() == null) {
            return;
        }

        adapter.setItems(DailyCalendarHelper.pairCalendars(getActivity().getApplicationContext(),
                calendars), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DailyCalendarSync sync = new DailyCalendarSync(getActivity());
        // This fragment is both listeners: success reaches onResponse and errors reach the empty
        // onErrorResponse.
        ProviderSyncRequest request = new ProviderSyncRequest<>(getActivity(), sync,
                "http://news.example/light/dailyreport.html", true, this, this);
        RequestManager.addToQueue(getActivity(), request);
        // restartLoader discards any earlier loader 201, so every activity creation starts a fresh
        // CalendarLoader.
        getLoaderManager().restartLoader(201, null, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<List<Pair<DailyCalendar, DailyCalendar>>> onCreateLoader(int id, Bundle args) {
        return new CalendarLoader(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested here because a window feature must be set before the dialog's content view is
        // set, and DialogFragment sets that view after onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_calendar, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Unchecked cast; the only loader created is the CalendarLoader from onCreateLoader.
        deliverCalendars(loader, (List<Pair<DailyCalendar, DailyCalendar>>) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onResponse(Object response) {
        applyCalendars((List<DailyCalendar>) response);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window changes come after super.onStart so that the dialog exists. The attributes object
        // is edited in place for the animation and again below for the size, and setAttributes
        // applies both together.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        window.getAttributes().windowAnimations = R.style.CalendarDialogAnimation;
        window.setBackgroundDrawableResource(R.color.dark_transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = (RecyclerView) view.findViewById(android.R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CalendarAdapter();
        listView.setAdapter(adapter);
        view.findViewById(R.id.close).setOnClickListener(new DismissClickListener(this));
    }
}
