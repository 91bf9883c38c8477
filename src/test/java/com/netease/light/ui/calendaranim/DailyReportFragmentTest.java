package com.netease.light.ui.calendaranim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.DailyCalendarEvent;
import com.netease.light.helper.DailyCalendarHelper;
import com.netease.light.io.model.Article;
import com.netease.light.provider.ArticleContract;
import com.netease.light.provider.DailyCalendarContract;
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.MainActivity;
import com.netease.light.ui.calendar.CalendarDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class DailyReportFragmentTest {

    private MainActivity activity;
    private DailyReportFragment fragment;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (DailyReportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        waitForTitles("清晨的菜市场");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Idles the main looper while the server's replies come in, until the list starts with firstTitle. */
    private void waitForTitles(final String firstTitle) throws Exception {
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return firstTitle.equals(firstTitle());
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String firstTitle() {
        List<String> titles = titles();
        return titles.isEmpty() ? null : titles.get(0);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (Article article : fragment.adapter.getItems()) {
            titles.add(article.getTitle());
        }
        return titles;
    }

    private String rowText(int position, int id) {
        RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private int count(android.net.Uri uri, String where, String arg) {
        Cursor cursor = activity.getContentResolver().query(uri, null, where,
                arg == null ? null : new String[]{arg}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** A finger on the report's page at ys[0], moved through the other ys a frame apart, then lifted. */
    private void drag(int... ys) {
        View page = fragment.pageLayout;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 240, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 240, ys[i], 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 240, ys[ys.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void todayReportShowsServerArticles() {
        assertEquals(Arrays.asList("清晨的菜市场", "把手机放下一小时", "一本旧书里的便签", "老街的修表匠", "雨天的地铁站"), titles());
        assertEquals("清晨的菜市场", rowText(0, R.id.title));
        assertEquals("TOP 1", rowText(0, R.id.article_index));
        assertEquals("TOP 3", rowText(2, R.id.article_index));
        assertEquals(3, count(DailyCalendarContract.DAILY_CALENDAR_URI, null, null));
        assertEquals(5, count(ArticleContract.ARTICLE_URI, "topic_id=?", "R3"));
    }

    @Test
    public void draggedCoverCollapsesAndExpandsAgainAndPagesStillPull() throws Exception {
        View cover = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.article_image);
        // 480 px wide: the cover is 480 / 0.9 px high when open, 480 / 1.78 when shut.
        assertEquals(533, cover.getHeight());
        // Pushed up past a quarter of the way and let go, it shuts; pulled down short of the end, it opens.
        drag(500, 480, 400, 300, 200);
        assertEquals(269, cover.getHeight());
        drag(200, 220, 300, 400);
        assertEquals(533, cover.getHeight());
        // Scrolled to its end and pulled up, the list shows the older report; pulled down, today's again.
        fragment.recyclerView.scrollBy(0, 5000);
        drag(1500, 1480, 1440, 1400, 1360, 1320, 1280);
        waitForTitles("黄昏的江边");
        drag(300, 320, 360, 400, 440, 480);
        waitForTitles("清晨的菜市场");
    }

    @Test
    public void reopenedWithoutServerShowsStoredReport() throws Exception {
        // A second start, the server gone: the report and its articles come from the provider.
        StubServer.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (DailyReportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        waitForTitles("清晨的菜市场");
        assertEquals(5, titles().size());
        assertEquals("R3", fragment.currentCalendar.getTopicId());
    }

    @Test
    public void pageSelectedShowsOtherReport() throws Exception {
        // The page layout calls this when the list is pulled: towards the older report.
        fragment.onPageSelected(-1);
        waitForTitles("黄昏的江边");
        assertEquals(Arrays.asList("黄昏的江边", "会写诗的程序", "夜读《城南旧事》", "图书馆的最后一小时"), titles());
        assertEquals("R2", fragment.currentCalendar.getTopicId());
    }

    @Test
    public void reportStoredWithType0StillLetsTheCoverCollapse() throws Exception {
        // Reports stored with type 0 (the server sent none), read back on a start without the server.
        ContentValues values = new ContentValues();
        values.put("type", 0);
        activity.getContentResolver().update(DailyCalendarContract.DAILY_CALENDAR_URI, values, null, null);
        StubServer.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (DailyReportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        waitForTitles("清晨的菜市场");
        drag(500, 480, 400, 300, 200);
        assertEquals(269, fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.article_image).getHeight());
    }

    @Test
    public void calendarUpdateAgainStillEndsPagingAtTheOldestReport() throws Exception {
        fragment.onPageSelected(-1);
        waitForTitles("黄昏的江边");
        // The same reports arrive once more: today's report shows again.
        BusProvider.getInstance().post(new DailyCalendarEvent(DailyCalendarHelper.loadCalendars(activity)));
        waitForTitles("清晨的菜市场");
        fragment.onPageSelected(-1);
        waitForTitles("黄昏的江边");
        fragment.onPageSelected(-1);
        waitForTitles("早餐摊的数学");
        // There is none older than the oldest: the page stays on it.
        fragment.onPageSelected(-1);
        assertEquals("R1", fragment.currentCalendar.getTopicId());
    }

    @Test
    public void calendarPickAfterPageSwitchShowsReportWithoutSwitchAnimation() throws Exception {
        fragment.onPageSelected(-1);
        waitForTitles("黄昏的江边");
        // A page switch fades a snapshot of the old list out over the new one.
        View cover = fragment.getView().findViewById(R.id.cover_image);
        Animation switchFade = cover.getAnimation();
        assertNotNull(switchFade);
        pickYesterdayMorning();
        waitForTitles("早餐摊的数学");
        // A report picked from the calendar plays no such fade.
        assertSame(switchFade, cover.getAnimation());
    }

    @Test
    public void calendarPickOpensThatReport() throws Exception {
        pickYesterdayMorning();
        waitForTitles("早餐摊的数学");
        assertEquals(Arrays.asList("早餐摊的数学", "耳机里的城市", "天气预报是怎样做出来的", "给十年后的自己写信"), titles());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("calendar"));
    }

    /** Opens the calendar and taps yesterday's morning report (R1). */
    private void pickYesterdayMorning() throws Exception {
        activity.findViewById(R.id.calendar_entry).performClick();
        final AtomicReference<RecyclerView> days = new AtomicReference<RecyclerView>();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                CalendarDialogFragment dialog = (CalendarDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("calendar");
                days.set(dialog == null || dialog.getView() == null ? null : (RecyclerView) dialog.getView().findViewById(android.R.id.list));
                return days.get() != null && days.get().getAdapter().getItemCount() >= 2;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = days.get();
        // Row 1 holds yesterday's evening (R2) and morning (R1) reports; pick the morning one.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.calendar_date_item_2).performClick();
    }
}
