package com.netease.light.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.ui.articlepage.ArticleJsInterface;
import com.netease.light.ui.articlepage.ArticlePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** J8: a paragraph's comments as the article page's script opens them: read, posted, upvoted. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogFragmentTest {
    private static final String ARTICLE = "{\"boardid\":\"light_bbs\",\"docid\":\"A101\",\"source\":{\"name\":\"城市观察\"}}";
    private ActivityController<ArticlePageActivity> controller;
    private ArticlePageActivity page;
    private WebView web;
    private ArticleJsInterface script;

    @Before
    public void setUp() throws Exception {
        controller = TestSteps.openArticleAsReader("A101", "light_bbs", "清晨的菜市场");
        page = controller.get();
        web = (WebView) page.findViewById(R.id.fragment_webview);
        script = (ArticleJsInterface) shadowOf(web).getJavascriptInterface("LIGHTAPI");
    }

    @After
    public void tearDown() {
        TestSteps.close(controller);
    }

    /** The page hands over its article; the app fetches the comments and tells the page how many paragraph 1 has. */
    private void loadComments(final int count) throws Exception {
        script.postArticle(ARTICLE);
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String sent = shadowOf(web).getLastLoadedUrl();
                return sent != null && sent.contains("{\"count\":" + count + ",\"position\":\"1\"}");
            }
        });
    }

    private RecyclerView openComments(final int rows) throws Exception {
        script.openComments("{\"boardid\":\"light_bbs\",\"docid\":\"A101\",\"position\":\"1\"}");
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

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void commentsAreReadPostedAndUpvoted() throws Exception {
        loadComments(2);
        final RecyclerView list = openComments(2);
        // The newest is on top; a phone-number nickname is masked.
        assertEquals(page.getString(R.string.masked_nick_name) + " · 广东广州", text(list, 0, R.id.name));

        View dialog = page.getSupportFragmentManager().findFragmentByTag("comment").getView();
        ((TextView) dialog.findViewById(R.id.input)).setText("老陈的豆腐我也想尝尝");
        dialog.findViewById(R.id.submit).performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        assertEquals("老陈的豆腐我也想尝尝", text(list, 0, R.id.content));

        int before = Integer.parseInt(text(list, 1, R.id.support));
        list.getChildAt(1).findViewById(R.id.support).performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildAt(1).findViewById(R.id.support).isSelected();
            }
        });
        assertEquals(String.valueOf(before + 1), text(list, 1, R.id.support));

        // The server stored the comment: the page loaded again gets it back, on top.
        loadComments(3);
        assertEquals("老陈的豆腐我也想尝尝", text(openComments(3), 0, R.id.content));
    }
}
