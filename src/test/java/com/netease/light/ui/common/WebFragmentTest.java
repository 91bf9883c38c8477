/*
 * Checks FragmentLauncher and the web fragments it hosts in SingleFragmentActivity. Each launch
 * starts from a host activity and captures the intent FragmentLauncher started through the host's
 * shadow. A new SingleFragmentActivity is built from that intent, the main looper is idled, and
 * the fragment in single_fragment_content is taken. Tests then inspect the fragment's WebView
 * shadow for the loaded URL and settings, pass titles to its WebChromeClient, recreate the
 * activity to count its hosted fragments, and follow a link that an article page's bridge opens.
 */
package com.netease.light.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.ui.TitleWebFragment;
import com.netease.light.ui.articlepage.ArticleJsInterface;
import com.netease.light.ui.articlepage.ArticlePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** J23: FragmentLauncher opens a plain or a titled web page in SingleFragmentActivity, which loads the url. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    /** Starts the fragment as the app's screens do, and opens the activity that was asked for. */
    private static Fragment launch(Fragment page) {
        // This bare activity serves only as the context that startFragment launches from.
        SingleFragmentActivity host = Robolectric.buildActivity(SingleFragmentActivity.class).setup().get();
        FragmentLauncher.startFragment(host, page);
        // The intent FragmentLauncher started is taken from the host's shadow, since Robolectric
        // records it without launching anything.
        return open(shadowOf(host).getNextStartedActivity());
    }

    private static Fragment open(Intent intent) {
        // Every launch in these tests must target SingleFragmentActivity, whatever fragment it
        // carries.
        assertEquals(SingleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        // Idling runs pending fragment transactions so the fragment and its view exist before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if nothing was placed in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.single_fragment_content);
    }

    private static WebView webView(Fragment fragment) {
        return (WebView) fragment.getView().findViewById(R.id.fragment_webview);
    }

    @Test
    public void plainPageLoadsUrlWithAppUserAgent() {
        Fragment page = launch(WebFragment.newInstance("http://www.app.example/light"));
        WebView web = webView(page);
        assertEquals("http://www.app.example/light", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getUserAgentString().contains(" Light/"));
        // Password saving must be off on the app's web pages.
        assertFalse(web.getSettings().getSavePassword());
    }

    @Test
    public void titledPageKeepsItsTitleOrTakesThePagesTitle() {
        String register = "http://account.example/reg/reg_mob2.jsp?product=newsclient";
        Fragment fixed = launch(TitleWebFragment.newInstance(register, "注册账号", false));
        ShadowWebView fixedWeb = shadowOf(webView(fixed));
        assertEquals(register, fixedWeb.getLastLoadedUrl());
        // A fixed title ignores the title the page reports: after onReceivedTitle, the header
        // still shows the title given at launch.
        fixedWeb.getWebChromeClient().onReceivedTitle(webView(fixed), "账号注册页");
        assertEquals("注册账号", ((TextView) fixed.getView().findViewById(R.id.title)).getText().toString());

        // This variant takes its header from the page, so the received title replaces it.
        Fragment titled = launch(TitleWebFragment.newInstanceWithWebTitle("http://www.app.example/light"));
        shadowOf(webView(titled)).getWebChromeClient().onReceivedTitle(webView(titled), "轻阅读");
        assertEquals("轻阅读", ((TextView) titled.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pageStartedByNameUnderItsOwnTagIsShownOnceAfterRecreate() {
        SingleFragmentActivity host = Robolectric.buildActivity(SingleFragmentActivity.class).setup().get();
        // Started by class name under its own tag "web", with arguments built by
        // WebFragment.createArguments.
        FragmentLauncher.startFragmentByName(host, WebFragment.class.getName(), "web",
                WebFragment.createArguments("http://www.app.example/light"));
        ActivityController<SingleFragmentActivity> page = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Recreating destroys and rebuilds the activity, restoring its fragments from saved state;
        // if the activity also added the fragment again, two would share the container.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        // The list may hold null entries, hence the check; only fragments in
        // single_fragment_content are counted.
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.single_fragment_content) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void articleLinkOpensTitledPage() throws Exception {
        ActivityController<ArticlePageActivity> article = TestSteps.openArticleAsReader("A101", "light_bbs", "清晨的菜市场");
        WebView articleWeb = (WebView) article.get().findViewById(R.id.fragment_webview);
        // The article page's script opens a link through its bridge.
        ((ArticleJsInterface) shadowOf(articleWeb).getJavascriptInterface("LIGHTAPI")).openWebview("http://www.app.example/light");
        // The intent is read from the application's shadow, which records activity starts made
        // anywhere in the app.
        Fragment page = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Closed once the intent is captured; the web page activity is already built from it.
        TestSteps.close(article);
        // A link from an article opens the titled variant, which takes its header from the page.
        assertTrue(page instanceof TitleWebFragment);
        assertEquals("http://www.app.example/light", shadowOf(webView(page)).getLastLoadedUrl());
        shadowOf(webView(page)).getWebChromeClient().onReceivedTitle(webView(page), "轻阅读");
        assertEquals("轻阅读", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
    }
}
