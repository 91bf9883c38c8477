package com.netease.light;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.netease.light.stubserver.StubServer;
import com.netease.light.ui.MainActivity;
import com.netease.light.ui.articlepage.ArticlePageActivity;
import com.netease.light.ui.common.SingleFragmentActivity;
import com.netease.share.dispatch.QqShareManager;
import com.netease.share.dispatch.WeChatShare;
import com.netease.share.dispatch.WeiboShareHelper;
import com.netease.share.net.ShareRequester;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Steps the job tests share: opening screens, waiting for replies, the signed-in reader, asking the server. */
public final class TestSteps {
    private TestSteps() {
    }

    /** Runs the main looper while replies come from other threads, until the condition holds (20 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** One step of the main looper (100 ms) and a short pause for the server threads. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /** Starts the stand-in server and opens the main screen, with the reader signed in or no one. */
    public static ActivityController<MainActivity> openMain(boolean signedIn) throws Exception {
        StubServer.start();
        if (signedIn) {
            signInReader();
        } else {
            signOut();
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Ends a test that opened a screen: closes it, stops the server and signs out. */
    public static void close(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        StubServer.stop();
        signOut();
    }

    /** Switches the main screen to the drawer's profile entry and waits for the given view of it. */
    public static void openProfile(final Activity main, final int shownId) throws Exception {
        main.findViewById(R.id.drawer_profile).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(shownId) != null;
            }
        });
    }

    /** The fragment in SingleFragmentActivity, opened with the extras FragmentLauncher gives it. */
    public static SingleFragmentActivity openFragment(Class<? extends Fragment> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        Bundle extras = new Bundle();
        extras.putString("fragment_name", fragment.getName());
        extras.putString("fragment_tag", fragment.getName());
        intent.putExtras(extras);
        return Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    }

    /** Opens the main screen, waits for today's report and taps its row, as a reader would; the pages loaded. */
    public static ArticlePageActivity openReportRow(final int row) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.section_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(row) != null;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArticlePageActivity page = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter().getCount() > 0;
            }
        });
        idle();
        return page;
    }

    /**
     * Answers the screen's next permission request as the system's permission screen does, with
     * one result for each permission asked; false when the screen asked for nothing.
     */
    public static boolean answerPermissions(Activity screen, int result) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        if (request == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
            return false;
        }
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        Intent answer = new Intent();
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);
        return true;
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

    /**
     * Starts the stand-in server, signs the reader in and opens the article page as a list row opens it
     * for one article (no daily report around it).
     */
    public static ActivityController<ArticlePageActivity> openArticleAsReader(String docid, String boardId,
            String title) throws Exception {
        StubServer.start();
        signInReader();
        Article article = new Article();
        article.setId(docid);
        article.setBoardId(boardId);
        article.setTitle(title);
        Intent intent = new Intent(BaseApplication.getInstance(), ArticlePageActivity.class);
        intent.putExtra("key_article", article);
        return Robolectric.buildActivity(ArticlePageActivity.class, intent).setup();
    }

    /** Sends one of the app's requests again until the server answers: a busy machine can time one out. */
    private abstract static class Ask<T> implements Response.Listener<T>, Response.ErrorListener {
        final AtomicReference<T> reply = new AtomicReference<T>();
        volatile boolean failed;

        abstract Request<?> build();

        public void onResponse(T response) {
            reply.set(response);
        }

        public void onErrorResponse(VolleyError error) {
            failed = true;
        }

        T answer(Activity activity) throws Exception {
            long end = System.currentTimeMillis() + 20000;
            while (reply.get() == null && System.currentTimeMillis() < end) {
                failed = false;
                RequestManager.addToQueue(activity, build());
                waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        return reply.get() != null || failed;
                    }
                });
            }
            assertTrue("no answer", reply.get() != null);
            return reply.get();
        }
    }

    /** The docids of the reader's collects (type 0) or shares (type 1) on the server, through the app's list request. */
    public static List<String> serverRecords(Activity activity, final int type) throws Exception {
        List<String> ids = new ArrayList<String>();
        for (Collect collect : new Ask<List<Collect>>() {
            Request<?> build() {
                return new CollectListRequest(0, type == 1 ? "http://api.example/light/getShare.html"
                        : "http://api.example/light/getCollect.html", new CollectSync(BaseApplication.getInstance(),
                        type == 1 ? ShareContract.SHARE_URI : CollectContract.COLLECT_URI, true), this, this);
            }
        }.answer(activity)) {
            ids.add(collect.getId());
        }
        return ids;
    }

    /** The profile the server holds for the account, through the app's own request. */
    public static Account serverProfile(Activity activity, final String accountName) throws Exception {
        return new Ask<Account>() {
            Request<?> build() {
                return new AccountInfoRequest(accountName, this, this);
            }
        }.answer(activity);
    }
}
