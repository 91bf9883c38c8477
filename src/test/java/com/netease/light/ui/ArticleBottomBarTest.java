package com.netease.light.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.helper.CollectHelper;
import com.netease.light.ui.articlepage.ArticlePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** J9: collect and un-collect the article being read through the article page's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class ArticleBottomBarTest {
    private ActivityController<ArticlePageActivity> controller;
    private ArticlePageActivity page;

    @Before
    public void setUp() throws Exception {
        controller = TestSteps.openArticleAsReader("A101", "light_bbs", "清晨的菜市场");
        page = controller.get();
    }

    @After
    public void tearDown() {
        TestSteps.close(controller);
    }

    /** The server is told after the local change, so its list is asked again until it agrees. */
    private void serverCollectsBecome(final String expected) throws Exception {
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return expected.equals(TestSteps.serverRecords(page, 0).toString());
            }
        });
    }

    @Test
    public void collectsAndUncollects() throws Exception {
        final TextView collect = (TextView) page.findViewById(R.id.bar_collect);
        final String collected = page.getString(R.string.bar_collected);
        assertEquals(page.getString(R.string.bar_collect), collect.getText().toString());
        // Asked first, so the app's add is not the first request of a cold run (a lost add is never sent again).
        serverCollectsBecome("[]");
        collect.performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return collected.equals(collect.getText().toString());
            }
        });
        assertEquals("A101", CollectHelper.getCollects(0).get(0).getId());
        serverCollectsBecome("[A101]");

        collect.performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !collected.equals(collect.getText().toString());
            }
        });
        assertEquals(0, CollectHelper.getCollects(0).size());
        serverCollectsBecome("[]");
    }
}
