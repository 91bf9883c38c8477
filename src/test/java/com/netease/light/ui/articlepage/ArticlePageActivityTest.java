/*
 * Drives ArticlePageActivity against the stub server, opened at row 1 of today's report through
 * TestSteps. Tests read the pager's adapter and fragments directly, change pages with
 * setCurrentItem, and call TestSteps.idle so loads and writes can finish. Read tracking is checked
 * by querying the ReadContract provider. The page's script bridge is reached as the JavaScript
 * interface registered on the WebView under "LIGHTAPI", and image interception goes through the
 * WebView's client. setUp starts the server before the row is opened, and tearDown stops it after
 * each test.
 */
package com.netease.light.ui.articlepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.provider.ReadContract;
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.ImageActivity;
import com.netease.light.ui.TopicDetailFragment;
import com.netease.light.ui.common.SingleFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class ArticlePageActivityTest {

    private Application app;
    private ArticlePageActivity activity;

    /** Today's report, opened at its second row. */
    @Before
    public void setUp() throws Exception {
        // Started before the row is opened, so the loads that opening triggers have a server to
        // answer them.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        activity = TestSteps.openReportRow(1);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls the read table up to 100 times, idling before each query, until it holds at least two
     * ids. The list is cleared on each round, so rows are never counted twice. If two ids never
     * appear, whatever was last read is returned, and the caller's assertion fails instead of the
     * test hanging. Rows are sorted by "id", so they compare with a fixed list.
     */
    private List<String> readIds() throws InterruptedException {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < 100 && ids.size() < 2; i++) {
            TestSteps.idle();
            ids.clear();
            Cursor cursor = app.getContentResolver().query(ReadContract.READ_URI, null, null, null, "id");
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("id")));
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * Requires the adapter to have created the fragment at this position and its view to exist; a
     * page that was never created fails with a NullPointerException.
     */
    private String pageText(int position, int id) {
        return ((TextView) activity.adapter.getFragment(position).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void pagesThroughReportAndRecordsRead() throws Exception {
        // The report's 5 articles plus the closing encourage page, opened at the tapped row.
        assertEquals(6, activity.adapter.getCount());
        // Matches openReportRow(1) in setUp: the pager opens at the tapped row, not at the first
        // article.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("把手机放下一小时", pageText(1, R.id.article_title));
        // Passing false jumps without smooth scrolling, so the page changes at once; the idle that
        // follows lets the new page load and record its read.
        activity.viewPager.setCurrentItem(2, false);
        TestSteps.idle();
        assertEquals("一本旧书里的便签", pageText(2, R.id.article_title));
        // Both visited articles are recorded: A102 from opening the row and A103 from paging to
        // it, listed in id order.
        assertEquals(Arrays.asList("A102", "A103"), readIds());
    }

    @Test
    public void lastPageShowsReadCount() throws Exception {
        // Pages 0 to 4 are the five articles, so index 5 is the closing page.
        activity.viewPager.setCurrentItem(5, false);
        TestSteps.idle();
        // Only the opened article (page 1) was read, of 5.
        assertEquals("1/5", pageText(5, R.id.text_encourage_label));
    }

    @Test
    public void jsBridgeOpensTopicAndPhotos() throws Exception {
        WebView webView = (WebView) activity.adapter.getFragment(1).getView().findViewById(R.id.fragment_webview);
        ArticleJsInterface bridge = (ArticleJsInterface) shadowOf(webView).getJavascriptInterface("LIGHTAPI");
        // Cleared so that getNextStartedActivity below returns only what the bridge starts, not
        // any start left over from opening the report.
        shadowOf(app).clearNextStartedActivities();

        // A topic request opens SingleFragmentActivity hosting TopicDetailFragment, with the topic
        // id in the argument bundle under "bundle_key_tid".
        bridge.openNative("{\"type\":\"topic\",\"params\":\"T1\"}");
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(TopicDetailFragment.class.getName(), topic.getStringExtra("fragment_name"));
        assertEquals("T1", topic.getBundleExtra("fragment_arg").getString("bundle_key_tid"));

        bridge.requestPhoto("{\"imgList\":[\"http://s.img.example/light/a.jpg\",\"http://s.img.example/light/b.jpg\"],\"index\":1}");
        Intent photos = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(Arrays.asList("http://s.img.example/light/a.jpg", "http://s.img.example/light/b.jpg"),
                photos.getStringArrayListExtra("key_image_urls"));
        // Index 1 selects the second image, so the viewer opens at b.jpg.
        assertEquals(1, photos.getIntExtra("key_pos", -1));
    }

    @Test
    public void pageImageMissingFromDiskCacheIsFetched() throws Exception {
        // The client's interception is called directly, as the WebView would call it for a
        // sub-resource.
        WebView webView = (WebView) activity.adapter.getFragment(1).getView().findViewById(R.id.fragment_webview);
        // The page asks for its pictures under the local prefix; none is in Fresco's disk cache here.
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                "http://c.3g.news.example/LightLocalImg/http://s.img.example/light/a102_body.jpg");
        // A non-null response means the client serves the image itself rather than letting the
        // WebView load the raw URL.
        assertNotNull(response);
        byte[] png = new byte[4];
        assertEquals(4, response.getData().read(png));
        // In a PNG signature, bytes 1 to 3 spell "PNG" in ASCII; byte 0 is not ASCII and is
        // skipped. Reading 4 bytes shows the fetched body is an image.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
    }
}
