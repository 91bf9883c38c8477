/*
 * Drives the profile screen of MainActivity against the test server. record uploads collects and
 * shares through the same DataRequest upload the article bar uses and returns only after the
 * server reports success. The profile, when opened, therefore loads lists that already hold those
 * records. The tests check the share and collect tabs, the long-press delete dialog with cancel
 * and confirm, and, after a delete, the per-day date headers and the image grid of the rows left.
 * setUp opens the main screen with openMain(true) and tearDown closes it.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.helper.CollectHelper;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.Collect;
import com.netease.light.io.model.SimpleResponseData;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.DataRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** J10: the profile's shared and collected lists from the server; a collect kept on cancel, deleted on confirm. */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        controller = TestSteps.openMain(true);
        main = controller.get();
    }

    @After
    public void tearDown() {
        TestSteps.close(controller);
    }

    /** Records a collect or a share of the reader on the server, as the article page's bar does. */
    private void record(String url, String docid) throws Exception {
        // Stamps the record with the current time, so records made one after another carry later
        // times and sort newer.
        record(url, docid, System.currentTimeMillis());
    }

    private void record(String url, String docid, long opDate) throws Exception {
        Article article = new Article();
        article.setId(docid);
        Collect collect = new Collect(article);
        // The op date decides where the collect sorts in the list and which day header it falls
        // under.
        collect.setOpDate(opDate);
        // The listener stores the server's reply here, and the wait below reads it.
        final AtomicReference<SimpleResponseData> reply = new AtomicReference<SimpleResponseData>();
        // With no error listener, a failed request leaves reply null, so the wait below never sees
        // success.
        RequestManager.addToQueue(main, new DataRequest(url, CollectHelper.buildUploadJsonForOne(0, collect),
                new Response.Listener<SimpleResponseData>() {
                    public void onResponse(SimpleResponseData data) {
                        reply.set(data);
                    }
                }, null));
        // Returns only once the server has answered with success, so the profile opened afterwards
        // sees the record.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply.get() != null && reply.get().isSuccess();
            }
        });
    }

    private static RecyclerView list(Fragment page) {
        // Each tab's fragment lays out its rows in the RecyclerView with id android.R.id.list.
        return (RecyclerView) page.getView().findViewById(android.R.id.list);
    }

    @Test
    public void listsSharesAndCollectsAndDeletesOnlyOnConfirm() throws Exception {
        // A101 and A103 are collects recorded in that order, so A103 has the later op date; A102
        // goes to the share list.
        record("http://api.example/light/addCollect.html", "A101");
        record("http://api.example/light/addCollect.html", "A103");
        record("http://api.example/light/addShare.html", "A102");
        TestSteps.openProfile(main, R.id.view_pager);
        // Tab 0 lists shares, tab 1 collects; only the selected tab can delete.
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // Selects the collect tab, since only the selected tab can delete.
        pager.setCurrentItem(1);
        // Takes the fragment at each position through the pager's adapter, so both lists can be
        // watched.
        final Fragment shares = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        final Fragment collects = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getChildCount counts laid-out rows, so this waits until both lists have loaded
                // from the server and drawn.
                return list(shares).getChildCount() == 1 && list(collects).getChildCount() == 2;
            }
        });

        // The newest collect (A103) is on top: long-press it and cancel; it stays.
        list(collects).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        // Cancel leaves no state to wait for, so the main looper gets ten idle passes for any
        // deletion work to show before the counts are checked.
        for (int i = 0; i < 10; i++) {
            TestSteps.idle();
        }
        assertEquals(2, list(collects).getAdapter().getItemCount());
        // Both the adapter and the local store still hold two collects, so cancel changed neither.
        assertEquals(2, CollectHelper.getCollects(0).size());

        // Long-press it again and confirm.
        list(collects).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list(collects).getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(1, CollectHelper.getCollects(0).size());
        // Confirm also removes A103 on the server, which now lists only A101.
        assertEquals("[A101]", TestSteps.serverRecords(main, 0).toString());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * wait for the holder first.
     */
    private static int headerVisibility(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.date_text).getVisibility();
    }

    /**
     * The 2000dp-tall screen lets all three rows be laid out at once, so the child count can reach
     * 3 and every position has a view holder.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void afterDeleteEachDayHeadsItsFirstRowAndGridKeepsItsImages() throws Exception {
        // 2 * 24 * 3600 * 1000L = 172,800,000 ms, i.e. two days. The long literal on the last
        // factor makes that product a long.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        record("http://api.example/light/addCollect.html", "A101", twoDaysAgo);
        // One minute after A101, so A105 sorts above A101 on the same day, and today's A104 sorts
        // on top.
        record("http://api.example/light/addCollect.html", "A105", twoDaysAgo + 60000);
        record("http://api.example/light/addCollect.html", "A104", System.currentTimeMillis());
        TestSteps.openProfile(main, R.id.view_pager);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        final RecyclerView collects = list((Fragment) pager.getAdapter().instantiateItem(pager, 1));
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return collects.getChildCount() == 3;
            }
        });

        // Today's A104 goes; A105 (six images) and A101 share a day, headed by A105's row.
        collects.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Also waits for row 0's holder, because headerVisibility reads it.
                return collects.getChildCount() == 2 && collects.findViewHolderForAdapterPosition(0) != null;
            }
        });
        assertEquals(View.VISIBLE, headerVisibility(collects, 0));
        // A105 heads the shared day with a visible date, and A101 on the same day shows none.
        assertEquals(View.GONE, headerVisibility(collects, 1));

        RecyclerView grid = (RecyclerView) collects.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.galleryGrid);
        // Clears activities already queued, so the next one read is the one started by the grid
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.getChildAt(0).performClick();
        Intent photos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The photo viewer receives six URLs under "key_image_urls", one for each of A105's
        // images.
        assertEquals(6, photos.getStringArrayListExtra("key_image_urls").size());
    }
}
