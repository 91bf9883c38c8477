/*
 * Shows the article list of one daily report calendar and lets the user page between calendars. At
 * activity creation the calendar list comes either from the server, when the refresh stamp has
 * expired, or from a background CalendarLoadTask. Both paths end in onCalendarLoaded, which picks
 * the first calendar as current and either shows its articles or requests them. Page gestures
 * arrive through PageChangeCallback: onPageSelected moves currentCalendar and records a direction,
 * and onArticlesReceived then either plays a cover-switch animation or simply replaces the adapter
 * data. Bus events open a calendar picked in the dialog, replace the calendar list, or open an
 * article.
 */
package com.netease.light.ui.calendaranim;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.netease.galaxy.Galaxy;
import com.netease.light.R;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.DailyCalendarEvent;
import com.netease.light.bus.EncourageSmallCircleClickEvent;
import com.netease.light.bus.EventFactory;
import com.netease.light.helper.DailyCalendarHelper;
import com.netease.light.helper.NavigationHelper;
import com.netease.light.io.ArticleSync;
import com.netease.light.io.DailyCalendarSync;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.ProviderSyncRequest;
import com.netease.light.ui.calendar.CalendarAdapter;
import com.netease.light.ui.calendar.CalendarDialogFragment;
import com.netease.light.ui.common.LoadableFragment;
import com.netease.light.ui.common.RecyclerAdapters;
import com.netease.light.ui.widget.CoverRecyclerView;
import com.netease.light.ui.widget.PageChangeCallback;
import com.netease.light.ui.widget.RecyclerPageLayout;
import com.netease.light.util.CacheValidator;
import com.netease.light.util.LogUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DailyReportFragment extends LoadableFragment implements PageChangeCallback {
    private static final String TAG = DailyReportFragment.class.getSimpleName();

    RecyclerView recyclerView;
    /**
     * Created by CoverPreDrawListener at the first draw, so it is null until then; each use in
     * this class checks for null.
     */
    CalendarAnimator coverEffect;
    RecyclerPageLayout pageLayout;

    private ArticleSync articleSync;
    DailyCalendarSync calendarSync;
    ArticleAdapter adapter;
    /**
     * The last started calendar task; reloadCalendars cancels it before starting another.
     */
    private CalendarLoadTask loadTask;
    /**
     * Holds 0 until onPageSelected stores a page direction. onArticlesReceived sets it back to 0
     * once it has played the switch, so only the response to a page switch takes the animated path.
     */
    private int animDirection = 0;

    /**
     * Calendar whose articles are shown or being requested; its topic id selects the article
     * request and the neighbours found in calendars.
     */
    DailyCalendar currentCalendar;
    /**
     * Only ever replaced as a whole by clear and addAll; element 0 becomes current after each
     * replacement.
     */
    private List<DailyCalendar> calendars = Lists.newArrayList();

    private ArticleReadReceiver readReceiver = new ArticleReadReceiver(this);
    private Response.Listener<List<DailyCalendar>> calendarListener = new CalendarResponseListener(this);

    private Response.ErrorListener errorListener = new CalendarErrorListener(this);

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_section, viewGroup, false);
    }

    @Override
    protected boolean hasNetwork(Context context) {
        return false;
    }

    /**
     * Builds the article request for the current calendar, or returns null when there is no
     * calendar or its topic id is empty. The ArticleSync is created once, then reused and set to
     * append only, and the topic id is stored as the QI string parameter before the request is
     * built.
     */
    @Override
    protected Request createRequest(Response.Listener listener,
                                    Response.ErrorListener errorListener) {
        Request request = null;
        if (currentCalendar != null &&
                !TextUtils.isEmpty(currentCalendar.getTopicId())) {
            if (articleSync == null) {
                articleSync = new ArticleSync(getActivity(), true);
            }
            Galaxy.setStringParam("QI", currentCalendar.getTopicId());
            articleSync.setAppendOnly(true);
            String url = String.format("http://api.example/light/reportArticle/list/%s/0-10.html", currentCalendar.getTopicId());
            request = new ProviderSyncRequest<>(getActivity(), articleSync,
                    url, true, listener, errorListener);
        } else {
            LogUtils.logDebug("createRequest", "没有获取到最新日历或最新日历的 TopId 是空");
        }
        return request;
    }

    /**
     * 加载日报
     */
    public void loadDailyReport() {
        Request request = new ProviderSyncRequest<>(getActivity(), calendarSync,
                "http://api.example/light/dailyreport.html", true, calendarListener, errorListener);
        RequestManager.addToQueue(getActivity(), request);
    }

    @Override
    public void onCoverScrollStateChanged(int state) {
        // Any positive scroll state clears the cover fade; zero and negative states leave it as
        // is.
        if (state > 0 && coverEffect != null) {
            coverEffect.setFadeAlpha(0);
        }
    }

    @Override
    public void onScrollProgress(float progress) {
        if (coverEffect != null) {
            coverEffect.setFadeAlpha(progress);
        }
    }

    @Override
    public void onPageSelected(int state) {
        if (currentCalendar == null) {
            return;
        }
        DailyCalendar next = DailyCalendarHelper.findAdjacentCalendar(currentCalendar.getTopicId(),
                calendars, state > 0);

        if (next == null) {
            if (pageLayout != null) {
                pageLayout.scheduleReset();
            }
        } else if (!TextUtils.isEmpty(next.getTopicId()) &&
                next.getTopicId().equals(currentCalendar.getTopicId())) {
            Request request = new ProviderSyncRequest<>(getActivity(), calendarSync,
                    "http://api.example/light/dailyreport.html", true, calendarListener, errorListener);
            RequestManager.addToQueue(getActivity(), request);
        } else {
            // Must be set before requestData so that onArticlesReceived takes the animated path
            // for this response.
            animDirection = state;
            currentCalendar = next;
            if (coverEffect != null) {
                coverEffect.setCalendar(currentCalendar);
            }
            requestData(true, false);
        }
    }

    void reloadCalendars() {
        // Cancelling the previous task keeps an older load from delivering its result after a
        // newer one has started, since a cancelled AsyncTask skips onPostExecute.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new CalendarLoadTask(this);
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the serial default executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * Sets the pager icon and title from the previous neighbour and the indicator from the next
     * one. It does nothing without a current calendar, a view, or a topic id.
     */
    private void updateCalendarHeader() {
        if (currentCalendar == null || getView() == null) {
            return;
        }
        String topicId = currentCalendar.getTopicId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        DailyCalendar prev = DailyCalendarHelper.findAdjacentCalendar(topicId, calendars, true);
        DailyCalendar next = DailyCalendarHelper.findAdjacentCalendar(topicId, calendars, false);
        TextView textView = (TextView) getView().findViewById(R.id.calendar_title);
        if (pageLayout != null) {
            if (prev != null) {
                // When the lookup returns a calendar with the current topic id, the icon mode is
                // derived from its type: type 1 gives mode 2, any other type gives mode 1. The
                // title is then built from a null calendar.
                if (topicId.equals(prev.getTopicId())) {
                    pageLayout.setIconMode(prev.getType() == 1 ? 2 : 1);
                    textView.setText(DailyCalendarHelper.buildDateSpannable(getActivity(),
                            null, true));
                } else {
                    pageLayout.setIconMode(prev.getType());
                    textView.setText(DailyCalendarHelper.buildDateSpannable(getActivity(),
                            prev, true));
                }
            }
            if (next != null) {
                pageLayout.setIndicatorMode(next.getType());
            }
        }
    }

    /**
     * A null result does nothing. A non-empty calendar list replaces the held one and its first
     * element becomes current; an empty or null list keeps the old calendars. Articles carried in
     * the result are shown directly; otherwise a fresh article request is made for the current
     * calendar.
     */
    void onCalendarLoaded(Pair<List<DailyCalendar>, List<Article>> result) {
        LogUtils.logDebug(TAG, "onCalendarLoaded");
        if (result == null) {
            return;
        }
        if (result.first != null && !result.first.isEmpty()) {
            calendars.clear();
            calendars.addAll(result.first);
            currentCalendar = calendars.get(0);
        }
        if (result.second != null && !result.second.isEmpty()) {
            onArticlesReceived(result.second);
        } else {
            requestData(true, true);
        }
    }

    /**
     * Shared end point for the network article response and for articles that came with a calendar
     * load.
     */
    public void onArticlesReceived(List<Article> data) {
        super.onResponse(data);
        String topicId = currentCalendar != null ? currentCalendar.getTopicId() : "";
        CacheValidator.markRefreshed(topicId);
        if (adapter != null) {
            adapter.updateReadStatus(data);
            // The adapter gets the neighbour looked up with false, the one that
            // updateCalendarHeader names next.
            adapter.setCalendar(DailyCalendarHelper.findAdjacentCalendar(topicId, calendars, false));
        }
        // A non-zero direction means this response follows a page switch. The switch is animated
        // once and the direction cleared, so later responses for the same calendar just replace
        // the data.
        if (animDirection != 0) {
            animateCoverSwitch(data, animDirection);
            animDirection = 0;
            CalendarAdapter.selectedTopicId = topicId;
        } else {
            if (coverEffect != null) {
                coverEffect.setCalendar(currentCalendar);
            }
            if (coverEffect != null) {
                coverEffect.applyBackground();
            }
            RecyclerAdapters.setAdapterData(adapter, data);
        }
        updateCalendarHeader();
    }

    /**
     * Loader path: read status is merged only for non-null data, but the adapter data is set even
     * when data is null.
     */
    public void onArticlesLoaded(Loader<List<Article>> loader, List<Article> data) {
        super.onLoadFinished(loader, data);
        if (adapter != null && data != null) {
            adapter.updateReadStatus(data);
        }
        RecyclerAdapters.setAdapterData(adapter, data);
        updateCalendarHeader();
    }

    /**
     * Builds the page transition: the current list is snapshotted into the cover image, the new
     * articles are put underneath and the list is reset to the top. The snapshot then fades out
     * while the list runs the page bounce animation. A negative direction picks the _sim variants
     * of both animations; zero or positive picks the plain ones.
     */
    private void animateCoverSwitch(final List<Article> data, int direction) {
        if (getView() == null) {
            return;
        }
        recyclerView.setDrawingCacheEnabled(true);
        // The snapshot is taken before setAdapterData below, so it shows the old page rather than
        // the new one.
        Bitmap bitmap = recyclerView.getDrawingCache();
        final ImageView coverImage = (ImageView) getView().findViewById(R.id.cover_image);
        coverImage.setVisibility(View.VISIBLE);
        coverImage.setImageBitmap(bitmap);
        RecyclerAdapters.setAdapterData(adapter, data);
        recyclerView.scrollToPosition(0);
        ((CoverRecyclerView) recyclerView).reset();
        if (coverEffect != null) {
            coverEffect.collapse();
        }
        int fadeAnim = direction < 0 ? R.anim.cover_fade_out_sim : R.anim.cover_fade_out;
        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), fadeAnim);
        fadeOut.setAnimationListener(new CoverFadeListener(this, coverImage));
        int pageAnim = direction < 0 ? R.anim.page_bounce_r_sim : R.anim.page_bounce_r;
        Animation pageLayoutAnim = AnimationUtils.loadAnimation(getActivity(), pageAnim);
        pageLayoutAnim.setAnimationListener(new PageLayoutAnimListener(this));
        coverImage.startAnimation(fadeOut);
        recyclerView.startAnimation(pageLayoutAnim);
        if (coverEffect != null) {
            coverEffect.setFadeAlpha(0);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.section_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ArticleAdapter(getActivity());
        adapter.setType("daily");
        recyclerView.setAdapter(adapter);
        view.getViewTreeObserver().addOnPreDrawListener(new CoverPreDrawListener(this, view));
        view.findViewById(R.id.calendar_entry).setOnClickListener(new CalendarTabClickListener(this));
        pageLayout = (RecyclerPageLayout) view.findViewById(R.id.calendar_pager);
        pageLayout.setListener(this);
        updateCalendarHeader();
    }

    @Override
    public Loader<List<Article>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        calendarSync = new DailyCalendarSync(getActivity());
        // An expired calendar refresh stamp (window 10 * 60 * 1000 = 600000) triggers a server
        // request; otherwise calendars are loaded by CalendarLoadTask.
        if (CacheValidator.isExpired("refresh_key_calendar", 10 * 60 * 1000, false)) {
            loadDailyReport();
        } else {
            reloadCalendars();
        }
        // The read receiver stays registered until onDestroy.
        BusProvider.getInstance().register(readReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    @Subscribe
    public void onCoverImageSet(EventFactory.AdapterCoverFinalImageSet message) {
        if (recyclerView instanceof CoverRecyclerView) {
        }
    }

    @Subscribe
    public void onDailyCalendarUpdateSuccess(DailyCalendarEvent event) {
        // An event with no calendars is ignored; otherwise its list replaces the held one.
        if (event.getData() != null && !event.getData().isEmpty()) {
            calendars.clear();
            calendars.addAll(event.getData());
            currentCalendar = calendars.get(0);
            // Articles are requested again for the new first calendar.
            requestData(true, true);
        }
    }

    @Subscribe
    public void onEncourageClickEvent(EncourageSmallCircleClickEvent event) {
        // The event carries an adapter position, which is written onto the article before the
        // article is opened with the daily type.
        int position = event.getData();
        if (adapter != null) {
            Article article = adapter.getItem(position);
            if (article != null) {
                article.setPosition(position);
                NavigationHelper helper = new NavigationHelper();
                helper.openArticle(getActivity(), "daily", article);
            }
        }
    }

    @Subscribe
    public void onOpenDailyReportEvent(EventFactory.AdapterOpenDailyReportEvent event) {
        // A calendar picked in the dialog becomes current: the dialog is hidden, the list is
        // scrolled to the top and reset, the cover is collapsed, and the articles are reloaded.
        // Unlike onPageSelected, no direction is stored, so no switch animation plays.
        DailyCalendar calendar = event.getData();
        if (calendar != null) {
            CalendarDialogFragment.hideCalendar(getActivity());
            currentCalendar = calendar;
            if (coverEffect != null) {
                coverEffect.setCalendar(currentCalendar);
            }
            recyclerView.scrollToPosition(0);
            ((CoverRecyclerView) recyclerView).reset();
            if (coverEffect != null) {
                coverEffect.collapse();
            }
            reload(true);
            Galaxy.setStringParam("Calendar", calendar.getTopicId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(readReceiver);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onArticlesLoaded(loader, (List<Article>) data);
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        super.onErrorResponse(e);
        LogUtils.logDebug("ArticleFragment", e.toString());
        // A failed article request schedules a page layout reset, as onPageSelected does when no
        // neighbour exists.
        if (pageLayout != null) {
            pageLayout.scheduleReset();
        }
    }

    @Override
    public void onResponse(Object response) {
        onArticlesReceived((List<Article>) response);
    }
}
