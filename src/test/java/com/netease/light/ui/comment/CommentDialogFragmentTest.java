/*
 * Exercises the comment dialog that the article page's script opens through the "LIGHTAPI" bridge.
 * Each test opens an article as a reader through TestSteps and posts the article through the
 * bridge. The app then fetches comments and reports each paragraph's count back by loading a URL
 * into the WebView. Next, the test asks the bridge to open one paragraph's comments and waits for
 * the dialog's list to fill. Posting, upvoting and a post that fails are checked through the list
 * rows, the server's later answers and the latest toast.
 */
package com.netease.light.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.articlepage.ArticleJsInterface;
import com.netease.light.ui.articlepage.ArticlePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** J8: a paragraph's comments as the article page's script opens them: read, posted, upvoted. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogFragmentTest {
    /**
     * Set by open and replaced when a test opens another article, so the helpers always act on the
     * current page.
     */
    private ActivityController<ArticlePageActivity> controller;
    private ArticlePageActivity page;
    private WebView web;
    private ArticleJsInterface script;

    @Before
    public void setUp() throws Exception {
        open("A101", "清晨的菜市场");
    }

    private void open(String docid, String title) throws Exception {
        // The controller returned here is what tearDown closes.
        controller = TestSteps.openArticleAsReader(docid, "light_bbs", title);
        page = controller.get();
        web = (WebView) page.findViewById(R.id.fragment_webview);
        // Calling this registered object's methods stands in for the page's script.
        script = (ArticleJsInterface) shadowOf(web).getJavascriptInterface("LIGHTAPI");
    }

    @After
    public void tearDown() {
        // Closes whichever page the field holds last; a test that reopens another article closes
        // the first one itself.
        TestSteps.close(controller);
    }

    /** The page hands over its article; the app fetches the comments and tells the page how many a paragraph has. */
    private void loadComments(String docid, final String position, final int count) throws Exception {
        // Only the fields the comment fetch needs are sent; the source carries just a name.
        script.postArticle("{\"boardid\":\"light_bbs\",\"docid\":\"" + docid + "\",\"source\":{\"name\":\"城市观察\"}}");
        // Waits until the last URL loaded into the WebView carries this paragraph's count. For
        // example, a count of 2 at position "1" needs {"count":2,"position":"1"} in the URL, so
        // key order and spacing must match exactly what the app writes.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String sent = shadowOf(web).getLastLoadedUrl();
                return sent != null && sent.contains("{\"count\":" + count + ",\"position\":\"" + position + "\"}");
            }
        });
    }

    /**
     * Returns once the dialog tagged "comment" has a view and its list shows exactly the given
     * number of rows; any other count keeps TestSteps.waitFor waiting.
     */
    private RecyclerView openComments(String docid, String position, final int rows) throws Exception {
        script.openComments("{\"boardid\":\"light_bbs\",\"docid\":\"" + docid + "\",\"position\":\"" + position + "\"}");
        final AtomicReference<RecyclerView> list = new AtomicReference<RecyclerView>();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("comment");
                list.set(dialog == null || dialog.getView() == null ? null : (RecyclerView) dialog.getView().findViewById(R.id.list));
                return list.get() != null && list.get().getChildCount() == rows;
            }
        });
        return list.get();
    }

    /**
     * The row is a child index among the list's laid-out views, which matches the adapter position
     * only while every row fits on screen, as with these short lists.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void commentsAreReadPostedAndUpvoted() throws Exception {
        // Paragraph "1" of A101 starts with two comments on the server.
        loadComments("A101", "1", 2);
        final RecyclerView list = openComments("A101", "1", 2);
        // The newest is on top; a phone-number nickname is masked.
        assertEquals(page.getString(R.string.masked_nick_name) + " · 广东广州", text(list, 0, R.id.name));

        View dialog = page.getSupportFragmentManager().findFragmentByTag("comment").getView();
        ((TextView) dialog.findViewById(R.id.input)).setText("老陈的豆腐我也想尝尝");
        dialog.findViewById(R.id.submit).performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The posted comment makes three rows, and as the newest it appears at row 0.
                return list.getChildCount() == 3;
            }
        });
        assertEquals("老陈的豆腐我也想尝尝", text(list, 0, R.id.content));

        // Read before the click so the count can be checked to rise by exactly one.
        int before = Integer.parseInt(text(list, 1, R.id.support));
        list.getChildAt(1).findViewById(R.id.support).performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The selected state marks the upvote as done; the number is read only after it
                // appears.
                return list.getChildAt(1).findViewById(R.id.support).isSelected();
            }
        });
        assertEquals(String.valueOf(before + 1), text(list, 1, R.id.support));

        // The server stored the comment: the page loaded again gets it back, on top.
        loadComments("A101", "1", 3);
        // A count of 3 from the server and the comment at the top show that the post was stored,
        // not only added to the list.
        assertEquals("老陈的豆腐我也想尝尝", text(openComments("A101", "1", 3), 0, R.id.content));
    }

    @Test
    public void commentWithoutNicknameOrSourceIsListed() throws Exception {
        // Closes the page from setUp first, so only one article activity is open; tearDown then
        // closes the new one.
        TestSteps.close(controller);
        open("A104", "老街的修表匠");
        loadComments("A104", "0", 1);
        RecyclerView list = openComments("A104", "0", 1);
        // The comment has no nickname, so the default name is shown, and since the whole text is
        // compared, no place is appended.
        assertEquals(page.getString(R.string.default_nick_name), text(list, 0, R.id.name));
        assertEquals("我家的老表也是他修的。", text(list, 0, R.id.content));
    }

    @Test
    public void postFailingAfterDialogClosedShowsFailure() throws Exception {
        loadComments("A101", "1", 2);
        openComments("A101", "1", 2);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("comment");
        ((TextView) dialog.getView().findViewById(R.id.input)).setText("老陈的豆腐我也想尝尝");
        // With the server stopped, the submit's request fails with a refused connection.
        StubServer.stop();
        dialog.getView().findViewById(R.id.submit).performClick();
        // The reader closes the dialog before the server's answer (here a refused connection) arrives.
        dialog.dismiss();
        page.getSupportFragmentManager().executePendingTransactions();
        final String failed = page.getString(R.string.comment_failed);
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
