package com.netease.light;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Response;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.AccountHelper;
import com.netease.light.io.CollectSync;
import com.netease.light.io.model.Account;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.Collect;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.AccountInfoRequest;
import com.netease.light.net.request.CollectListRequest;
import com.netease.light.provider.CollectContract;
import com.netease.light.provider.ShareContract;
import com.netease.light.ui.articlepage.ArticlePageActivity;
import com.netease.share.dispatch.QqShareManager;
import com.netease.share.dispatch.WeChatShare;
import com.netease.share.dispatch.WeiboShareHelper;
import com.netease.share.net.ShareRequester;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Steps the job tests share: waiting for replies, the signed-in reader, asking the server what it holds. */
public final class TestSteps {
    private TestSteps() {
    }

    /** Runs the main looper while replies come from other threads, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /** The account that the e-mail login stores for reader@mail.example. */
    public static void signInReader() {
        Account reader = new Account();
        reader.setAccountName("reader@mail.example");
        reader.setNick("晨读者");
        reader.setLoginType(1000);
        AccountHelper.resetAccount(BaseApplication.getInstance());
        AccountHelper.saveAccount(BaseApplication.getInstance(), reader);
    }

    /** The account is also kept in a static field, which outlives the test: drop it, as a new process would. */
    public static void signOut() {
        AccountHelper.resetAccount(BaseApplication.getInstance());
    }

    /**
     * Drops the share library's singletons, which keep the context of the test that made them (an
     * application or activity gone since); a new process starts without them.
     */
    public static void freshShareLibrary() throws Exception {
        for (Class<?> type : new Class<?>[]{WeChatShare.class, QqShareManager.class, WeiboShareHelper.class,
                ShareRequester.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The article page as a list row opens it for one article (no daily report around it). */
    public static ActivityController<ArticlePageActivity> openArticle(String docid, String boardId, String title) {
        Article article = new Article();
        article.setId(docid);
        article.setBoardId(boardId);
        article.setTitle(title);
        Intent intent = new Intent(BaseApplication.getInstance(), ArticlePageActivity.class);
        intent.putExtra("key_article", article);
        return Robolectric.buildActivity(ArticlePageActivity.class, intent).setup();
    }

    private static <T> T await(final AtomicReference<T> reply) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply.get() != null;
            }
        });
        return reply.get();
    }

    /** The docids of the reader's collects (type 0) or shares (type 1) on the server, through the app's list request. */
    public static List<String> serverRecords(Activity activity, int type) throws Exception {
        final AtomicReference<List<Collect>> reply = new AtomicReference<List<Collect>>();
        RequestManager.addToQueue(activity, new CollectListRequest(0, type == 1 ? "http://api.example/light/getShare.html"
                : "http://api.example/light/getCollect.html", new CollectSync(BaseApplication.getInstance(),
                type == 1 ? ShareContract.SHARE_URI : CollectContract.COLLECT_URI, true),
                new Response.Listener<List<Collect>>() {
                    public void onResponse(List<Collect> collects) {
                        reply.set(collects);
                    }
                }, null));
        List<String> ids = new ArrayList<String>();
        for (Collect collect : await(reply)) {
            ids.add(collect.getId());
        }
        return ids;
    }

    /** The profile the server holds for the account, through the app's own request. */
    public static Account serverProfile(Activity activity, String accountName) throws Exception {
        final AtomicReference<Account> reply = new AtomicReference<Account>();
        RequestManager.addToQueue(activity, new AccountInfoRequest(accountName, new Response.Listener<Account>() {
            public void onResponse(Account account) {
                reply.set(account);
            }
        }, null));
        return await(reply);
    }
}
