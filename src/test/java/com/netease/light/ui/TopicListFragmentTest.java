/*
 * Tests the topic list and topic screens against the stub server, which each test starts and
 * stops. A test waits for the list's four topics, taps the fourth row and builds the recorded
 * intent into a SingleFragmentActivity hosting TopicDetailFragment. That fragment holds two child
 * TopicArticleListFragments that differ by fragmentType: newest (0) and hottest (1). Paging is
 * checked by scrolling to row 9, the last of a first page of ten, which should grow the list to
 * 14. The tests also check that paging does not fire early, is retried after a failed load, and
 * that the topic list can be rebuilt from stored topics with the server stopped.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.Topic;
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.adapter.TopicListAdapter;
import com.netease.light.ui.calendaranim.ArticleAdapter;
import com.netease.light.ui.common.BaseListFragment;
import com.netease.light.ui.common.SingleFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** J16: the topic list from the server, a tap opens the topic, its newest and hottest lists page in. */
@RunWith(RobolectricTestRunner.class)
public class TopicListFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls until the adapter holds at least count items, then gives the main looper 200 ms so the
     * new rows are bound and laid out. Using >= also lets the wait succeed if more items have
     * already arrived.
     */
    private static void waitForItems(final BaseListFragment<?> fragment, final int count) throws Exception {
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getAdapter() != null && fragment.getAdapter().getItemCount() >= count;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void topicListOpensTopicWithNewestAndHottestPages() throws Exception {
        SingleFragmentActivity listActivity = TestSteps.openFragment(TopicListFragment.class);
        TopicListFragment list = (TopicListFragment) listActivity.getSupportFragmentManager()
                .findFragmentById(R.id.single_fragment_content);
        // The stub server serves four topics; the fourth is the one the test opens.
        waitForItems(list, 4);
        List<Topic> topics = ((TopicListAdapter) list.getAdapter()).getItems();
        assertEquals("城市漫步", topics.get(0).getTitle());
        assertEquals("轻阅读精选", topics.get(3).getTitle());

        TopicDetailFragment detail = tapFourthTopic(listActivity, list);
        assertEquals("轻阅读精选", ((TextView) detail.getView().findViewById(R.id.title)).getText().toString());

        TopicArticleListFragment newest = page(detail, 0);
        TopicArticleListFragment hottest = page(detail, 1);
        // Both lists must show their first page of ten before their top items are compared.
        waitForItems(newest, 10);
        waitForItems(hottest, 10);
        // The newest list is ordered by time, the hottest by shares and comments.
        assertEquals("清晨的菜市场", ((ArticleAdapter) newest.getAdapter()).getItem(0).getTitle());
        Article hot = ((ArticleAdapter) hottest.getAdapter()).getItem(0);
        assertEquals("把手机放下一小时", hot.getTitle());

        // Scrolling to the end of the first page of ten loads the remaining four.
        RecyclerView newestRows = (RecyclerView) newest.getView().findViewById(android.R.id.list);
        // Row 9 is the last row of the first page; reaching it loads the next page, and 10 + 4 =
        // 14.
        newestRows.smoothScrollToPosition(9);
        waitForItems(newest, 14);
        assertEquals(14, newest.getAdapter().getItemCount());
    }

    /** Taps the list's fourth row (topic T4) as a reader does; the topic's screen. */
    private static TopicDetailFragment tapFourthTopic(SingleFragmentActivity listActivity, TopicListFragment list) {
        RecyclerView rows = (RecyclerView) list.getView().findViewById(android.R.id.list);
        // After the scroll and the idle, the fourth row is laid out and has a view holder; before
        // that, findViewHolderForAdapterPosition could return null.
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Pops the intent the row click recorded and builds a new activity from it, since
        // Robolectric does not start activities itself.
        Intent detailIntent = shadowOf(listActivity).getNextStartedActivity();
        SingleFragmentActivity detailActivity = Robolectric.buildActivity(SingleFragmentActivity.class, detailIntent)
                .setup().get();
        return (TopicDetailFragment) detailActivity.getSupportFragmentManager()
                .findFragmentById(R.id.single_fragment_content);
    }

    /** The topic's newest (0) or hottest (1) list. */
    private static TopicArticleListFragment page(TopicDetailFragment detail, int type) {
        // Finds the child list by its fragmentType. It fails the test with an AssertionError if no
        // child matches, rather than returning null.
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (f instanceof TopicArticleListFragment && ((TopicArticleListFragment) f).fragmentType == type) {
                return (TopicArticleListFragment) f;
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    /** Opens topic T4 from the topic list, and waits for the first page of its newest list. */
    private static TopicArticleListFragment openNewestOfT4() throws Exception {
        SingleFragmentActivity listActivity = TestSteps.openFragment(TopicListFragment.class);
        TopicListFragment list = (TopicListFragment) listActivity.getSupportFragmentManager()
                .findFragmentById(R.id.single_fragment_content);
        waitForItems(list, 4);
        TopicArticleListFragment newest = page(tapFourthTopic(listActivity, list), 0);
        waitForItems(newest, 10);
        return newest;
    }

    private static void idleAWhile() throws Exception {
        // Fifteen rounds of TestSteps.idle give a scroll and any load it starts time to run. It is
        // used where nothing is expected to change, so there is no condition to wait for.
        for (int i = 0; i < 15; i++) {
            TestSteps.idle();
        }
    }

    @Test
    public void nextPageLoadsAtTheEndOnlyAndAgainAfterAFailure() throws Exception {
        TopicArticleListFragment newest = openNewestOfT4();
        RecyclerView rows = (RecyclerView) newest.getView().findViewById(android.R.id.list);
        // A scroll that stops short of the last row loads nothing.
        rows.smoothScrollBy(0, 20);
        idleAWhile();
        assertEquals(10, newest.getAdapter().getItemCount());

        // The next page fails at the end of the list; the next scroll to the end fetches it.
        StubServer.stop();
        rows.smoothScrollToPosition(9);
        idleAWhile();
        assertEquals(10, newest.getAdapter().getItemCount());
        StubServer.start();
        // The test scrolls back to the top and down again, so that a fresh arrival at the end
        // retries the load.
        rows.smoothScrollToPosition(0);
        idleAWhile();
        rows.smoothScrollToPosition(9);
        waitForItems(newest, 14);
        assertEquals(14, newest.getAdapter().getItemCount());
    }

    @Test
    public void topicRowsFillTheListAndKeepTheServersCovers() throws Exception {
        TopicListFragment list = (TopicListFragment) TestSteps.openFragment(TopicListFragment.class)
                .getSupportFragmentManager().findFragmentById(R.id.single_fragment_content);
        waitForItems(list, 4);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(android.R.id.list);
        // A positive width shows the list has been laid out; a row exactly as wide as the list
        // shows that the rows fill it.
        assertTrue(rows.getWidth() > 0);
        assertEquals(rows.getWidth(), rows.findViewHolderForAdapterPosition(0).itemView.getWidth());

        // Opened again with the server gone, the rows come from the stored topics.
        StubServer.stop();
        // Opened again with the server stopped, the four rows still appear, so they come from the
        // stored topics.
        list = (TopicListFragment) TestSteps.openFragment(TopicListFragment.class)
                .getSupportFragmentManager().findFragmentById(R.id.single_fragment_content);
        waitForItems(list, 4);
        rows = (RecyclerView) list.getView().findViewById(android.R.id.list);
        // Each row's view carries its Topic as its tag; the stored cover must be the address the
        // server sent.
        Topic first = (Topic) rows.findViewHolderForAdapterPosition(0).itemView.getTag();
        assertEquals("http://s.img.example/light/topic_city.jpg", first.getCover());
    }
}
